/*
 * Re-exports view ids from app.R under identical names, so screens can refer to views through this
 * class. Every field is copied from the R.id field of the same name, with no literal numbers. The
 * compiler rejects this class if any of those R.id entries is removed.
 */
package app.resources2;

import app.R;

/**
 * View ids the screens look up.
 */
public final class Ids {
    /**
     * Fields are kept in ASCII order of their names across the whole class, so a new id belongs at
     * its sorted place and a duplicate sits next to its twin.
     */
    public static final int agendaFilterNext = R.id.agendaFilterNext;
    public static final int agendaFilterPrevious = R.id.agendaFilterPrevious;
    public static final int agendaFilterValue = R.id.agendaFilterValue;
    public static final int agendaItemAdmission = R.id.agendaItemAdmission;
    public static final int agendaItemBtnAdd = R.id.agendaItemBtnAdd;
    public static final int agendaItemDescription = R.id.agendaItemDescription;
    public static final int agendaItemHour = R.id.agendaItemHour;
    public static final int agendaItemTitle = R.id.agendaItemTitle;
    public static final int agendaItemType = R.id.agendaItemType;
    public static final int agendaItemWhere = R.id.agendaItemWhere;
    public static final int agendaNoData = R.id.agendaNoData;
    public static final int agendaProgress = R.id.agendaProgress;
    public static final int agendaRecycler = R.id.agendaRecycler;
    /**
     * Four auth ids. Each name must match an id declared in the app's resources, or R.id will not
     * have the field.
     */
    public static final int authContinue = R.id.authContinue;
    public static final int authLogin = R.id.authLogin;
    public static final int authRecover = R.id.authRecover;
    public static final int authSignUp = R.id.authSignUp;
    /**
     * The dialog ids cover four dialogs by prefix: filter, info, loader and logout.
     */
    public static final int dialogFilterBtn = R.id.dialogFilterBtn;
    public static final int dialogFilterGroup = R.id.dialogFilterGroup;
    public static final int dialogFilterUndo = R.id.dialogFilterUndo;
    public static final int dialogInfoDescription = R.id.dialogInfoDescription;
    public static final int dialogInfoTitle = R.id.dialogInfoTitle;
    public static final int dialogLoaderDescription = R.id.dialogLoaderDescription;
    public static final int dialogLogoutBtn = R.id.dialogLogoutBtn;
    public static final int dialogLogoutUndo = R.id.dialogLogoutUndo;
    public static final int guideListItemBtnArrow = R.id.guideListItemBtnArrow;
    public static final int guideListItemDescription = R.id.guideListItemDescription;
    public static final int guideListItemImage = R.id.guideListItemImage;
    public static final int guideListItemTitle = R.id.guideListItemTitle;
    /**
     * The login and register views each use their own prefix, so the same role, such as Btn or
     * Email, gets a separate id per screen.
     */
    public static final int loginBtn = R.id.loginBtn;
    public static final int loginEmail = R.id.loginEmail;
    public static final int loginPassword = R.id.loginPassword;
    public static final int myGuideList = R.id.myGuideList;
    public static final int myGuideMap = R.id.myGuideMap;
    public static final int myGuideNext = R.id.myGuideNext;
    public static final int myGuidePrevious = R.id.myGuidePrevious;
    public static final int myGuideProgress = R.id.myGuideProgress;
    public static final int myGuideValue = R.id.myGuideValue;
    public static final int registerBtn = R.id.registerBtn;
    public static final int registerEmail = R.id.registerEmail;
    public static final int registerName = R.id.registerName;
    public static final int registerPassword = R.id.registerPassword;
    public static final int registerRepeatPassword = R.id.registerRepeatPassword;
    public static final int registerSurname = R.id.registerSurname;
    /**
     * toolbar_back sorts after toolbarTitle because an underscore comes after uppercase letters in
     * ASCII.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int toolbar_back = R.id.toolbar_back;
}
