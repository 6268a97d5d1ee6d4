/*
 * Holds one list row: the folder name, plus the type and last-edit strings read from that folder's
 * project.mobo. ProjectAdapter uses the type to choose the row's label and shows the last-edit
 * text.
 */
package com.dorbenix.android.projects;

import android.graphics.Bitmap;

public class ProjectModel
{
    String folder, type, lastEdit;
    Bitmap image;

    public ProjectModel(String fname, String type, String lastEdit)
    {
        this.folder = fname;
        this.type = type;
        this.lastEdit = lastEdit;
        this.image = image;
    }

    public String getFolder()
    {
        return folder;
    }

    public Bitmap getImage()
    {
        return image;
    }

    public String getLastEdit()
    {
        return lastEdit;
    }

    public String getType()
    {
        return type;
    }
}
