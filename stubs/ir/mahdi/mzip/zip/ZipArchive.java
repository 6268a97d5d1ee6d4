/*
 * Replacement for the mzip library's ZipArchive (not served by any registry): password-protected
 * zip and unzip, handed to zip4j 1.3.2.
 */
package ir.mahdi.mzip.zip;

import android.util.Log;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;

public class ZipArchive {

    /** Extracts every entry of the zip file at src into destDir, with the password if it has one. */
    public static void unzip(String src, String destDir, String password) {
        try {
            ZipFile zipFile = new ZipFile(src);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            zipFile.extractAll(destDir);
        } catch (ZipException e) {
            Log.e("ZipArchive", "unzip " + src, e);
        }
    }

    /** Writes the folder srcDir (as one top entry) into the AES-encrypted zip file destZip. */
    public void zip(String srcDir, String destZip, String password) {
        try {
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            if (password != null && !password.isEmpty()) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                parameters.setPassword(password);
            }
            ZipFile zipFile = new ZipFile(destZip);
            File src = new File(srcDir);
            if (src.isDirectory()) {
                zipFile.addFolder(src, parameters);
            } else {
                zipFile.addFile(src, parameters);
            }
        } catch (ZipException e) {
            Log.e("ZipArchive", "zip " + srcDir, e);
        }
    }
}
