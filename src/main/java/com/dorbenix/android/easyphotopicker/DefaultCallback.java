/*
 * Supplies empty error and cancel handlers, so subclasses need only implement the remaining picker
 * callbacks.
 */
package com.dorbenix.android.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

	@Override
	public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

	}

	@Override
	public void onCanceled(EasyImage.ImageSource source, int type) {

	}
}
