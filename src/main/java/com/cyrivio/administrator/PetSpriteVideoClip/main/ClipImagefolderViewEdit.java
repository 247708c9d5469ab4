/*
 * One photo folder's editor, opened from the home screen and the photo folder list: the template
 * editor's photo picker with its editing switched on. Photos are added through the system picker,
 * the theme can be set, and leaving saves the folder into its row and returns data_return 10 with
 * data_returnID.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

public class ClipImagefolderViewEdit extends ClipTemplatefolderViewEditImage {
    public ClipImagefolderViewEdit() {
        iseditfolder = true;
    }
}
