/*
 * The home screen's video folder list: the template editor's video folder picker with its editing
 * switched on. The add button appends an empty folder, a tapped card opens that folder in
 * ClipVideofolderViewEdit, and on its return the folder's row is read again.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

public class ClipVideofolderView extends ClipTemplatefolderViewEditVideofolder {
    public ClipVideofolderView() {
        iseditfolder = true;
    }
}
