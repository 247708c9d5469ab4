/*
 * Serializable LitePal record of app-wide settings and counters: level, login tracking, duration
 * limits, per-media counts, background choice and template choice. Creating one stamps
 * loginTimeInMillis with the current wall-clock time through initMastermenu; every other field
 * starts from its initializer.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CMastermenu extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = -3855404385032497419L;

    public int petsprite_level = 1;
    public long loginTimeInMillis = 0;
    public int loginTimes = 1;
    public int videosecondmax = 60;//60秒
    public int voiseminutemax = 30;//30分钟
    /**
     * Starts at 1 here, while Dnztemplatefolder.initemplatefolder sets its own m_state to 0.
     */
    public int m_state = 1;

    public int imagenum = 0;
    public int videonum = 0;
    public int musicnum = 0;
    public int templatenum = 0;

    public int main_backgroudID = 1;
    public int wlmediastate = 1;
    public int template_alpha_ID = 0;

    public boolean isleveluptoday = false;
    public boolean isLoginSameDay = false;


    public String tempfilename = "";

    public CMastermenu() {
        initMastermenu();
    }

    /**
     * Resets only the login timestamp to the current epoch milliseconds and always returns true.
     * Every other field keeps its value, so calling it again refreshes the time alone.
     */
    public boolean initMastermenu() {
        loginTimeInMillis = System.currentTimeMillis();
        return true;
    }
}
