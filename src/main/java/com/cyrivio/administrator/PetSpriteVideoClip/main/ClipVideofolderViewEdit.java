/*
 * One video folder's editor, opened from the home screen and the video folder list: the template
 * editor's video picker with its editing switched on. Videos are added through the system picker
 * and deleted from the grid, the theme can be set, and leaving saves the folder into its row and
 * returns data_return 10 with data_returnID.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

public class ClipVideofolderViewEdit extends ClipTemplatefolderViewEditVideo {
    public ClipVideofolderViewEdit() {
        iseditfolder = true;
    }
}
