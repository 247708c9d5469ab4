/*
 * One music folder's editor, opened from the home screen and the music folder list: the template
 * editor's track picker with its editing switched on. Tracks are added through the system audio
 * picker, deleted from the grid and played in ClipMusicfolderViewEditBig; the title can be set,
 * and leaving saves the folder into its row and returns data_return 10 with data_returnID.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

public class ClipMusicfolderViewEdit extends ClipTemplatefolderViewEditMusic {
    public ClipMusicfolderViewEdit() {
        iseditfolder = true;
    }
}
