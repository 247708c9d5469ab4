/*
 * The home screen's image folder list: the template editor's image folder picker with its editing
 * switched on. The add button appends an empty folder, a tapped card opens that folder in
 * ClipImagefolderViewEdit, and on its return the folder's row is read again.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

public class ClipImagefolderView extends ClipTemplatefolderViewEditImagefolder {
    public ClipImagefolderView() {
        iseditfolder = true;
    }
}
