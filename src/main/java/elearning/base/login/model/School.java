/*
 * Holds display data for a school entry and, through getLoginInfo or getZjjyLoginInfo, maps a list
 * index to a preset login. Each lookup builds a fresh UserLoginInfo. The private setLoginInfo then
 * fills it from string resources read through the stored Context and also sets the
 * application-wide school type in App. The two lookup methods use separate index tables, SchoolAll
 * and SchoolZjjy, so the same index picks a different school depending on which method is called.
 * The Context passed to the constructor must be able to read resources before either lookup runs.
 */
package elearning.base.login.model;

import android.content.Context;

import com.obrario.elearningmain.R;

import elearning.base.common.App;

/**
 * 学校类.
 */
public class School {

    private String allLetter;
    private String sortLetters;
    private String schoolName;
    private int schoolLogo;
    private int imgResId;
    private UserLoginInfo userLoginInfo;
    /**
     * Kept so setLoginInfo can read the credential strings from resources; a null context makes
     * either lookup throw NullPointerException as soon as a known index is passed.
     */
    private Context context;

    /**
     * 预置学校.
     */
    interface SchoolAll {
        /**
         * Index values matched in getLoginInfo, running 0 through 14 with no gaps; an index passed
         * in must follow this numbering, since nothing else links an index to a school.
         */
        int SPINNER_DLLG = 0;
        int SPINNER_DZKD = 1;
        int SPINNER_JSKF = 2;
        int SPINNER_JLDX = 3;
        int SPINNER_QSXT = 4;
        int SPINNER_SXSF = 5;
        int SPINNER_SCDX = 6;
        int SPINNER_TJDX = 7;
        int SPINNER_WHDX = 8;
        int SPINNER_XBGY = 9;
        int SPINNER_XNCJ = 10;
        int SPINNER_XNJD = 11;
        int SPINNER_ZGDZ = 12;
        int SPINNER_ZGNY = 13;
        int SPINNER_ZSDX = 14;
    }

    /**
     * 自建校预置学校.
     */
    interface SchoolZjjy {
        /**
         * Separate numbering, 0 through 5, used only by getZjjyLoginInfo; it reuses six SchoolAll
         * names with different values, e.g. WHDX is 2 here but 8 in SchoolAll, so an index from
         * one table must not be passed to the other method.
         */
        int SPINNER_DZKD = 0;
        int SPINNER_SXSF = 1;
        int SPINNER_WHDX = 2;
        int SPINNER_XBGY = 3;
        int SPINNER_XNJD = 4;
        int SPINNER_ZGDZ = 5;
    }

    /**
     * Stores the context for later resource lookups; the display fields stay null or 0 until their
     * setters are called.
     */
    public School(Context context) {
        this.context = context;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getAllLetter() {
        return allLetter;
    }

    public void setAllLetter(String allLetter) {
        this.allLetter = allLetter;
    }


    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(int schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    /**
     * 获取预置学校登录信息.
     * @param position 索引位置
     * @return UserLoginInfo 登录信息
     */
    public UserLoginInfo getLoginInfo(int position){
        // A new object replaces the field on every call, so a UserLoginInfo returned earlier is
        // not changed by later lookups.
        userLoginInfo = new UserLoginInfo();
        // Each case passes the id and password string resources, the school URL value and the
        // school type; e.g. position 3 reads login_id_jldx and login_pwd_jldx, stores
        // "edu.zalteno.jldx" and sets App's type to JLDX.
        switch (position) {
            case SchoolAll.SPINNER_DLLG:
                setLoginInfo(R.string.login_id_dllg, R.string.login_pwd_dllg, "edu.zalteno.dllg",
                        App.SchoolType.DLLG);
                break;
            case SchoolAll.SPINNER_DZKD:
                setLoginInfo(R.string.login_id_dzkd, R.string.login_pwd_dzkd, "edu.zalteno.dzkd",
                        App.SchoolType.DZKD);
                break;
            case SchoolAll.SPINNER_JSKF:
                setLoginInfo(R.string.login_id_jskf, R.string.login_pwd_jskf, "edu.zalteno.jskf",
                        App.SchoolType.JSKF);
                break;
            case SchoolAll.SPINNER_JLDX:
                setLoginInfo(R.string.login_id_jldx, R.string.login_pwd_jldx, "edu.zalteno.jldx",
                        App.SchoolType.JLDX);
                break;
            case SchoolAll.SPINNER_QSXT:
                setLoginInfo(R.string.login_id_qsxt, R.string.login_pwd_qsxt, "edu.zalteno.qsxt",
                        App.SchoolType.QSXT);
                break;
            case SchoolAll.SPINNER_SXSF:
                setLoginInfo(R.string.login_id_sxsf, R.string.login_pwd_sxsf, "edu.zalteno.sxsf",
                        App.SchoolType.SXSF);
                break;
            case SchoolAll.SPINNER_SCDX:
                setLoginInfo(R.string.login_id_scdx, R.string.login_pwd_scdx, "edu.zalteno.scdx",
                        App.SchoolType.SCDX);
                break;
            case SchoolAll.SPINNER_TJDX:
                setLoginInfo(R.string.login_id_tjdx, R.string.login_pwd_tjdx, "edu.zalteno.tjdx",
                        App.SchoolType.TJDX);
                break;
            case SchoolAll.SPINNER_WHDX:
                setLoginInfo(R.string.login_id_whdx, R.string.login_pwd_whdx, "edu.zalteno.whdx",
                        App.SchoolType.WHDX);
                break;
            case SchoolAll.SPINNER_XBGY:
                setLoginInfo(R.string.login_id_xbgy, R.string.login_pwd_xbgy, "edu.zalteno.xbgy",
                        App.SchoolType.XBGY);
                break;
            case SchoolAll.SPINNER_XNCJ:
                setLoginInfo(R.string.login_id_xncj, R.string.login_pwd_xncj, "edu.zalteno.xncj",
                        App.SchoolType.XNCJ);
                break;
            // XNJD is the one case that uses the unsuffixed login_id and login_pwd resources and a
            // URL value outside the pattern of the other cases.
            case SchoolAll.SPINNER_XNJD:
                setLoginInfo(R.string.login_id, R.string.login_pwd, "edu.zalteno.nec.remote",
                        App.SchoolType.XNJD);
                break;
            case SchoolAll.SPINNER_ZGDZ:
                setLoginInfo(R.string.login_id_zgdz, R.string.login_pwd_zgdz,
                        "edu.zalteno.zgdz", App.SchoolType.ZGDZ);
                break;
            case SchoolAll.SPINNER_ZGNY:
                setLoginInfo(R.string.login_id_zgny, R.string.login_pwd_zgny,
                        "edu.zalteno.zgny", App.SchoolType.ZGNY);
                break;
            case SchoolAll.SPINNER_ZSDX:
                setLoginInfo(R.string.login_id_zsdx, R.string.login_pwd_zsdx,
                        "edu.zalteno.zsdx", App.SchoolType.ZSDX);
                break;
            // An index outside 0 to 14 returns an empty UserLoginInfo whose three fields are null
            // and leaves App's school type unchanged.
            default:
                break;
        }

        return userLoginInfo;
    }

    /**
     * Writes into the userLoginInfo field, so it must run only after the caller has assigned a new
     * object. App.setSchoolType is a global side effect: a lookup alone switches the app's current
     * school, before any login happens.
     */
    private void setLoginInfo(int userResId, int pwdResId, String schoolUrlValue,
                              App.SchoolType schoolTypeValue) {
        userLoginInfo.userName = context.getResources().getString(userResId);
        userLoginInfo.passWord = context.getResources().getString(pwdResId);
        userLoginInfo.schoolUrl = schoolUrlValue;
        App.setSchoolType(schoolTypeValue);
    }

    /**
     * 获取预置自建学校登录信息.
     * @param position 索引位置
     * @return UserLoginInfo UserLoginInfo
     */
    public UserLoginInfo getZjjyLoginInfo(int position){
        // Same flow as getLoginInfo over the six SchoolZjjy indexes; e.g. position 4 yields the
        // same credentials, URL value and XNJD school type as position 11 does there.
        userLoginInfo = new UserLoginInfo();
        switch (position) {
            case SchoolZjjy.SPINNER_DZKD:
                setLoginInfo(R.string.login_id_dzkd, R.string.login_pwd_dzkd, "edu.zalteno.dzkd",
                        App.SchoolType.DZKD);
                break;
            case SchoolZjjy.SPINNER_SXSF:
                setLoginInfo(R.string.login_id_sxsf, R.string.login_pwd_sxsf, "edu.zalteno.sxsf",
                        App.SchoolType.SXSF);
                break;
            case SchoolZjjy.SPINNER_WHDX:
                setLoginInfo(R.string.login_id_whdx, R.string.login_pwd_whdx, "edu.zalteno.whdx",
                        App.SchoolType.WHDX);
                break;
            case SchoolZjjy.SPINNER_XBGY:
                setLoginInfo(R.string.login_id_xbgy, R.string.login_pwd_xbgy, "edu.zalteno.xbgy",
                        App.SchoolType.XBGY);
                break;
            case SchoolZjjy.SPINNER_XNJD:
                setLoginInfo(R.string.login_id, R.string.login_pwd, "edu.zalteno.nec.remote",
                        App.SchoolType.XNJD);
                break;
            case SchoolZjjy.SPINNER_ZGDZ:
                setLoginInfo(R.string.login_id_zgdz, R.string.login_pwd_zgdz,
                        "edu.zalteno.zgdz", App.SchoolType.ZGDZ);
                break;
            // A negative index or one above 5 returns empty info without touching the school type.
            default:
                break;
        }

        return userLoginInfo;
    }

    /**
     * 用户登录信息.
     */
    public static class UserLoginInfo {
        /**
         * Package-access fields let School fill them directly, while code outside the package can
         * only read them through the getters.
         */
        String userName;
        String passWord;
        String schoolUrl;

        public String getUserName() {
            return userName;
        }

        public String getPassWord() {
            return passWord;
        }

        public String getUrl() {
            return schoolUrl;
        }
    }


}
