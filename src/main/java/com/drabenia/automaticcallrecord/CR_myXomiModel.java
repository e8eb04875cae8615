/*
 * Holds one row of the remote ad configuration. It has a boolean per ad placement that switches it
 * on, a mode string that names the ad network serving it, ad unit and placement ids, and two
 * links. The fields have package access and have no getters, so they are read directly:
 * CR_Start_Activity reads taptostartflag, taptostartmode and fb_taptostartinter from the first row
 * this way. Nothing checks or defaults the values, so any field whose setter is never called stays
 * false or null.
 */
package com.drabenia.automaticcallrecord;

/**
 * One row of the remote ad configuration. Each setter stores into the field of the same stem, and
 * the screens read those fields directly.
 */
public class CR_myXomiModel {

    /**
     * Placement switches, all false until set. Every flag but check_localad has a mode string of
     * the same stem, as taptostartflag has taptostartmode.
     */
    boolean check_localad,
            startonenativeflag,
            starttwosmallnativeflag,
            starttwonativeflag,
            searchnativeflag,
            playnativeflag,
            exitnativeflag,
            startonebannerflag,
            starttwobannerflag,
            searchbannerflag,
            playbannerflag,
            splashflag,
            taptostartflag,
            taptostarttwoflag,
            starttwoshowingflag,
            mainshowingflag,
            maincheckflag,
            favclickflag,
            searchflag,
            exityesflag;

    /**
     * Mode strings, ad ids and links, all null until set. A mode is compared against names such as
     * "fb" and "admob" to pick the network.
     */
    String startonenativemode,
            starttwonativemode,
            starttwosmallnativemode,
            searchnativemode,
            playnativemode,
            exitnativemode,
            startonebannermode,
            starttwobannermode,
            searchbannermode,
            playbannermode,
            taptostartmode,
            taptostarttwomode,
            splashmode,
            starttwoshowingmode,
            mainshowingmode,
            maincheckmode,
            favclickmode,
            searchmode,
            exityesmode,
            admob_interid,
            admob_appid,
            admob_bannerid,
            admob_nativeid,
            fb_starttwonativead,
            fb_exitnativead,
            fb_startonebannerad,
            fb_starttwobannerad,
            fb_searchbannerad,
            fb_playbannerad,
            fb_splash_inter,
            fb_taptostartinter,
            fb_taptostarttwointer,
            fb_starttwoshowinginter,
            fb_mainshowinginter,
            fb_maincheckinter,
            fb_favclickinter,
            fb_searchinter,
            fb_exityesinter,
            moreapps,
            privacypolicy;

    /**
     * Like every setter here, it accepts any value, and a later call overwrites the earlier one.
     */
    public void setCheck_localad(boolean check_localad) {
        this.check_localad = check_localad;
    }

    /**
     * The boolean setters share the setCheck_ prefix even where the field has none, as here with
     * startonenativeflag.
     */
    public void setCheck_startonenativeflag(boolean startonenativeflag) {
        this.startonenativeflag = startonenativeflag;
    }

    public void setCheck_starttwosmallnativeflag(boolean starttwosmallnativeflag) {
        this.starttwosmallnativeflag = starttwosmallnativeflag;
    }

    public void setCheck_starttwonativeflag(boolean starttwonativeflag) {
        this.starttwonativeflag = starttwonativeflag;
    }

    public void setCheck_searchnativeflag(boolean searchnativeflag) {
        this.searchnativeflag = searchnativeflag;
    }

    public void setCheck_playnativeflag(boolean playnativeflag) {
        this.playnativeflag = playnativeflag;
    }

    public void setCheck_exitnativeflag(boolean exitnativeflag) {
        this.exitnativeflag = exitnativeflag;
    }

    public void setCheck_startonebannerflag(boolean startonebannerflag) {
        this.startonebannerflag = startonebannerflag;
    }

    public void setCheck_starttwobannerflag(boolean starttwobannerflag) {
        this.starttwobannerflag = starttwobannerflag;
    }

    public void setCheck_searchbannerflag(boolean searchbannerflag) {
        this.searchbannerflag = searchbannerflag;
    }

    public void setCheck_playbannerflag(boolean playbannerflag) {
        this.playbannerflag = playbannerflag;
    }

    public void setCheck_splashflag(boolean splashflag) {
        this.splashflag = splashflag;
    }

    /**
     * This flag gates the start screen's interstitial together with
     * CR_ConstActivity.isActive_adMob; both must be true for the ad to load.
     */
    public void setCheck_taptostartflag(boolean taptostartflag) {
        this.taptostartflag = taptostartflag;
    }

    public void setCheck_taptostarttwoflag(boolean taptostarttwoflag) {
        this.taptostarttwoflag = taptostarttwoflag;
    }

    public void setCheck_starttwoshowingflag(boolean starttwoshowingflag) {
        this.starttwoshowingflag = starttwoshowingflag;
    }

    public void setCheck_mainshowingflag(boolean mainshowingflag) {
        this.mainshowingflag = mainshowingflag;
    }

    public void setCheck_maincheckflag(boolean maincheckflag) {
        this.maincheckflag = maincheckflag;
    }

    public void setCheck_favclickflag(boolean favclickflag) {
        this.favclickflag = favclickflag;
    }

    public void setCheck_searchflag(boolean searchflag) {
        this.searchflag = searchflag;
    }

    public void setCheck_exityesflag(boolean exityesflag) {
        this.exityesflag = exityesflag;
    }

    /**
     * The mode setters keep the field name in lower case after set, while the id setters further
     * down mix setAdmob_, setfb_ and setFb_.
     */
    public void setstartonenativemode(String startonenativemode) {
        this.startonenativemode = startonenativemode;
    }

    public void setstarttwonativemode(String starttwonativemode) {
        this.starttwonativemode = starttwonativemode;
    }

    public void setstarttwosmallnativemode(String starttwosmallnativemode) {
        this.starttwosmallnativemode = starttwosmallnativemode;
    }

    public void setsearchnativemode(String searchnativemode) {
        this.searchnativemode = searchnativemode;
    }

    public void setplaynativemode(String playnativemode) {
        this.playnativemode = playnativemode;
    }

    public void setexitnativemode(String exitnativemode) {
        this.exitnativemode = exitnativemode;
    }

    public void setstartonebannermode(String startonebannermode) {
        this.startonebannermode = startonebannermode;
    }

    public void setstarttwobannermode(String starttwobannermode) {
        this.starttwobannermode = starttwobannermode;
    }

    public void setsearchbannermode(String searchbannermode) {
        this.searchbannermode = searchbannermode;
    }

    public void setplaybannermode(String playbannermode) {
        this.playbannermode = playbannermode;
    }

    /**
     * The start screen calls equals on this value, so it must be set before that screen reads the
     * row. "fb" selects the interstitial named by fb_taptostartinter, and "admob" selects the one
     * from CR_ConstActivity.ADMOB_INTER_AD.
     */
    public void settaptostartmode(String taptostartmode) {
        this.taptostartmode = taptostartmode;
    }

    public void settaptostarttwomode(String taptostarttwomode) {
        this.taptostarttwomode = taptostarttwomode;
    }

    public void setsplashmode(String splashmode) {
        this.splashmode = splashmode;
    }

    public void setstarttwoshowingmode(String starttwoshowingmode) {
        this.starttwoshowingmode = starttwoshowingmode;
    }

    public void setmainshowingmode(String mainshowingmode) {
        this.mainshowingmode = mainshowingmode;
    }

    public void setmaincheckmode(String maincheckmode) {
        this.maincheckmode = maincheckmode;
    }

    public void setfavclickmode(String favclickmode) {
        this.favclickmode = favclickmode;
    }

    public void setsearchmode(String searchmode) {
        this.searchmode = searchmode;
    }

    public void setexityesmode(String exityesmode) {
        this.exityesmode = exityesmode;
    }

    /**
     * The AdMob app, interstitial, banner and native ids arrive as plain strings, and no format is
     * checked.
     */
    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public void setAdmob_bannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    public void setAdmob_nativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    /**
     * The fb_ ids are set per placement, for banner, native and interstitial spots, unlike the
     * four shared AdMob ids.
     */
    public void setfb_starttwonativead(String fb_starttwonativead) {
        this.fb_starttwonativead = fb_starttwonativead;
    }

    /**
     * Id setter names start with setfb_ or setFb_ with no fixed rule, so each name must be called
     * exactly as written.
     */
    public void setFb_exitnativead(String fb_exitnativead) {
        this.fb_exitnativead = fb_exitnativead;
    }

    public void setfb_startonebannerad(String fb_startonebannerad) {
        this.fb_startonebannerad = fb_startonebannerad;
    }

    public void setfb_starttwobannerad(String fb_starttwobannerad) {
        this.fb_starttwobannerad = fb_starttwobannerad;
    }

    public void setfb_searchbannerad(String fb_searchbannerad) {
        this.fb_searchbannerad = fb_searchbannerad;
    }

    public void setfb_playbannerad(String fb_playbannerad) {
        this.fb_playbannerad = fb_playbannerad;
    }

    public void setFb_splash_inter(String fb_splash_inter) {
        this.fb_splash_inter = fb_splash_inter;
    }

    /**
     * The start screen passes this value unchanged as the placement id of its interstitial.
     */
    public void setFb_taptostartinter(String fb_taptostartinter) {
        this.fb_taptostartinter = fb_taptostartinter;
    }

    public void setFb_taptostarttwointer(String fb_taptostarttwointer) {
        this.fb_taptostarttwointer = fb_taptostarttwointer;
    }

    public void setFb_starttwoshowinginter(String fb_starttwoshowinginter) {
        this.fb_starttwoshowinginter = fb_starttwoshowinginter;
    }

    public void setfb_mainshowinginter(String fb_mainshowinginter) {
        this.fb_mainshowinginter = fb_mainshowinginter;
    }

    public void setfb_maincheckinter(String fb_maincheckinter) {
        this.fb_maincheckinter = fb_maincheckinter;
    }

    public void setfb_favclickinter(String fb_favclickinter) {
        this.fb_favclickinter = fb_favclickinter;
    }

    public void setfb_searchinter(String fb_searchinter) {
        this.fb_searchinter = fb_searchinter;
    }

    public void setFb_exityesinter(String fb_exityesinter) {
        this.fb_exityesinter = fb_exityesinter;
    }

    /**
     * The two links are stored as given; nothing here checks that they are URLs.
     */
    public void setmoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public void setprivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }
}
