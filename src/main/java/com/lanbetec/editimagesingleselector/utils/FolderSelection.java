/*
 * Static field written by FolderSelectListener and matched by ShowReloadedFoldersRunnable. It is
 * null until the first choice.
 */
package com.lanbetec.editimagesingleselector.utils;

/**
 * The folder the user last chose in the picker, reopened the next time it starts without a
 * folder_path.
 */
public class FolderSelection {
    public static String lastFolderName;
}
