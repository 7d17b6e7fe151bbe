package com.zalbelix.makasining;

/**
 * Helper class that exposes access to resources
 *
 */
public final class R {

  private R() {}

  public static final class color {
    public static int black = 0x7f060022;
    public static int colorAccent = 0x7f060033;
    public static int colorPrimary = 0x7f060034;
    public static int colorPrimaryDark = 0x7f060035;
    public static int purple_200 = 0x7f060307;
    public static int purple_500 = 0x7f060308;
    public static int purple_700 = 0x7f060309;
    public static int teal_200 = 0x7f060316;
    public static int teal_700 = 0x7f060317;
    public static int white = 0x7f06031a;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 0x7f070051;
    public static int activity_vertical_margin = 0x7f070052;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_icon = 0x7f08007a;
    public static int app_icon_round = 0x7f08007b;
    public static int badge_background = 0x7f08007e;
    public static int borde1 = 0x7f08007f;
    public static int border2 = 0x7f080080;
    public static int btn_back1 = 0x7f080081;
    public static int btn_gcash = 0x7f080086;
    public static int btn_next1 = 0x7f080087;
    public static int btn_paymaya = 0x7f080088;
    public static int btn_paypal = 0x7f080089;
    public static int favorite = 0x7f0800ae;
    public static int ic_dashboard_black_24dp = 0x7f0800b6;
    public static int ic_home_black_24dp = 0x7f0800b7;
    public static int ic_launcher_background = 0x7f0800b9;
    public static int ic_launcher_foreground = 0x7f0800ba;
    public static int ic_notifications_black_24dp = 0x7f0800c2;
    public static int ico_events = 0x7f0800c4;
    public static int ico_members = 0x7f0800c5;
    public static int ico_memfinder = 0x7f0800c6;
    public static int ico_news = 0x7f0800c7;
    public static int ico_projects = 0x7f0800c8;
    public static int ico_sponsors = 0x7f0800c9;
    public static int icon_annouce = 0x7f0800ca;
    public static int icon_articles = 0x7f0800cb;
    public static int icon_features = 0x7f0800cc;
    public static int icon_library = 0x7f0800cd;
    public static int icon_news = 0x7f0800ce;
    public static int insects1 = 0x7f0800cf;
    public static int makasining_logo = 0x7f0800db;
    public static int noimage = 0x7f08010c;
    public static int order_now = 0x7f080119;
    public static int radius_middle = 0x7f08011a;
    public static int roundedbutton = 0x7f08011b;
    public static int roundedbutton2 = 0x7f08011c;
    public static int thumb_down = 0x7f08011e;
    public static int thumb_up = 0x7f08011f;

    private drawable() {}
  }

  public static final class id {
    public static int AmountToPay = 0x7f090001;
    public static int LayClubMenu = 0x7f090006;
    public static int LayList = 0x7f090007;
    public static int LayView = 0x7f090008;
    public static int Laybrowser = 0x7f090009;
    public static int LogView = 0x7f09000a;
    public static int MainLayout = 0x7f09000c;
    public static int RBClub = 0x7f09000e;
    public static int RBPerson = 0x7f09000f;
    public static int RGFind = 0x7f090010;
    public static int UrlAddress = 0x7f090018;
    public static int ViewPhoto = 0x7f090019;
    public static int action_Aspirant = 0x7f09003f;
    public static int action_Finance = 0x7f090040;
    public static int action_Profile = 0x7f090041;
    public static int action_about = 0x7f090042;
    public static int action_activate = 0x7f090043;
    public static int action_add = 0x7f090044;
    public static int action_articles = 0x7f090045;
    public static int action_close = 0x7f09004d;
    public static int action_delete = 0x7f090050;
    public static int action_edit = 0x7f090052;
    public static int action_exit = 0x7f090053;
    public static int action_features = 0x7f090054;
    public static int action_news = 0x7f09005b;
    public static int action_paynow = 0x7f09005c;
    public static int action_photo = 0x7f09005d;
    public static int action_printbill = 0x7f09005e;
    public static int action_save = 0x7f09005f;
    public static int addLine = 0x7f090064;
    public static int adsview = 0x7f090067;
    public static int any = 0x7f090072;
    public static int browser = 0x7f090085;
    public static int btnBackToLoginEmail = 0x7f09008b;
    public static int btnBuy = 0x7f09008c;
    public static int btnEditItem = 0x7f09008d;
    public static int btnEmail = 0x7f09008e;
    public static int btnExit = 0x7f09008f;
    public static int btnExport = 0x7f090090;
    public static int btnFingLogin = 0x7f090091;
    public static int btnForgotPassword = 0x7f090092;
    public static int btnGcash = 0x7f090093;
    public static int btnImport = 0x7f090094;
    public static int btnLookup = 0x7f090095;
    public static int btnOtp = 0x7f090096;
    public static int btnPayBal = 0x7f090097;
    public static int btnPaymaya = 0x7f090098;
    public static int btnPaypal = 0x7f090099;
    public static int btnResendOtp = 0x7f09009a;
    public static int btnSavePassword = 0x7f09009b;
    public static int btnSearch = 0x7f09009c;
    public static int btnSell = 0x7f09009d;
    public static int btnSignup = 0x7f09009e;
    public static int btnUserLogin = 0x7f09009f;
    public static int btnVerifyOtp = 0x7f0900a0;
    public static int calendarView = 0x7f0900a4;
    public static int chapterInfo = 0x7f0900b0;
    public static int clubFSReport = 0x7f0900ba;
    public static int clubList = 0x7f0900bb;
    public static int clubLogo = 0x7f0900bc;
    public static int container = 0x7f0900c1;
    public static int fab = 0x7f0900fb;
    public static int fabClose = 0x7f0900fc;
    public static int fabDelete = 0x7f0900fd;
    public static int fabEdit = 0x7f0900fe;
    public static int fabMenu = 0x7f0900ff;
    public static int imgViewer = 0x7f09012a;
    public static int layFinance = 0x7f090136;
    public static int layItems = 0x7f090137;
    public static int layStep1 = 0x7f090138;
    public static int layStep2 = 0x7f090139;
    public static int layStep3Email = 0x7f09013a;
    public static int layStep3Otp = 0x7f09013b;
    public static int layStep4 = 0x7f09013c;
    public static int linearLayout4 = 0x7f090146;
    public static int linearLayout5 = 0x7f090147;
    public static int memFSReport = 0x7f090166;
    public static int memberList = 0x7f090167;
    public static int mobile_navigation = 0x7f09016b;
    public static int nav_bottom = 0x7f09018b;
    public static int nav_news = 0x7f09018e;
    public static int nav_view = 0x7f09018f;
    public static int navigation_aspire = 0x7f090190;
    public static int navigation_club = 0x7f090197;
    public static int navigation_events = 0x7f090198;
    public static int navigation_find = 0x7f090199;
    public static int navigation_home = 0x7f09019b;
    public static int optProfAddress = 0x7f0901b8;
    public static int optProfBirthday = 0x7f0901b9;
    public static int optProfChapter = 0x7f0901ba;
    public static int optProfEmail = 0x7f0901bb;
    public static int optProfPhone = 0x7f0901bc;
    public static int optProfPhoto = 0x7f0901bd;
    public static int payNote = 0x7f0901ca;
    public static int progressBar = 0x7f0901d1;
    public static int readMOA = 0x7f0901d6;
    public static int scrollView = 0x7f0901e9;
    public static int searchText = 0x7f0901eb;
    public static int termsWebView = 0x7f09022f;
    public static int textTitle = 0x7f090236;
    public static int textView06 = 0x7f090238;
    public static int textView06a = 0x7f090239;
    public static int textView07 = 0x7f09023a;
    public static int textView1 = 0x7f09023b;
    public static int textView11 = 0x7f09023c;
    public static int textView6 = 0x7f09023d;
    public static int textView6b = 0x7f09023e;
    public static int toolbar = 0x7f09024d;
    public static int tv = 0x7f090259;
    public static int txtAccountFound = 0x7f09025a;
    public static int txtEmailResult = 0x7f09025b;
    public static int txtOtpSentInfo = 0x7f09025c;
    public static int txtTitle = 0x7f09025d;
    public static int userName = 0x7f090263;
    public static int userPassdw = 0x7f090264;
    public static int vSubCateg = 0x7f090265;
    public static int xBNumber = 0x7f090278;
    public static int xBODRegion = 0x7f090279;
    public static int xBYear = 0x7f09027a;
    public static int xBirthday = 0x7f09027b;
    public static int xBoardPos = 0x7f09027c;
    public static int xCHPosition = 0x7f09027d;
    public static int xCategory = 0x7f09027e;
    public static int xChapter = 0x7f09027f;
    public static int xConfirmPassword = 0x7f090280;
    public static int xDateEnd = 0x7f090281;
    public static int xDateStart = 0x7f090282;
    public static int xDescri = 0x7f090283;
    public static int xDescript = 0x7f090284;
    public static int xEmail = 0x7f090285;
    public static int xFSActualAmt = 0x7f090286;
    public static int xFSAllot = 0x7f090287;
    public static int xFSBalanceAmt = 0x7f090288;
    public static int xFSCreditAmt = 0x7f090289;
    public static int xFSCustomer = 0x7f09028a;
    public static int xFSDRNo = 0x7f09028b;
    public static int xFSDate = 0x7f09028c;
    public static int xFSDescri = 0x7f09028d;
    public static int xFSORNo = 0x7f09028e;
    public static int xFSRemarks = 0x7f09028f;
    public static int xFSSINo = 0x7f090290;
    public static int xFSStatus = 0x7f090291;
    public static int xFSiAmount = 0x7f090292;
    public static int xFSiPartic = 0x7f090293;
    public static int xFormTitle = 0x7f090294;
    public static int xGname = 0x7f090295;
    public static int xGridItem = 0x7f090296;
    public static int xGridLay3 = 0x7f090297;
    public static int xGridOption = 0x7f090298;
    public static int xGriid = 0x7f090299;
    public static int xHCountry = 0x7f09029a;
    public static int xHPhone = 0x7f09029b;
    public static int xHProvince = 0x7f09029c;
    public static int xHTown = 0x7f09029d;
    public static int xItems = 0x7f09029e;
    public static int xMemcode = 0x7f09029f;
    public static int xMname = 0x7f0902a0;
    public static int xNewPassword = 0x7f0902a1;
    public static int xOtpCode = 0x7f0902a2;
    public static int xPasswd = 0x7f0902a3;
    public static int xPasswd2 = 0x7f0902a4;
    public static int xPayForm = 0x7f0902a5;
    public static int xRefecode = 0x7f0902a6;
    public static int xSname = 0x7f0902a7;
    public static int xTitleAct = 0x7f0902a8;
    public static int xTxtReceive = 0x7f0902a9;
    public static int xUserId = 0x7f0902aa;
    public static int xUsername = 0x7f0902ab;
    public static int xXname = 0x7f0902ac;
    public static int xhBarangay = 0x7f0902af;
    public static int xsellform = 0x7f0902b0;

    private id() {}
  }

  public static final class layout {
    public static int form_event = 0x7f0c0030;
    public static int form_finsyssell = 0x7f0c0031;
    public static int form_forgot_password = 0x7f0c0032;
    public static int form_main = 0x7f0c0033;
    public static int form_members = 0x7f0c0034;
    public static int form_payment = 0x7f0c0035;
    public static int form_profile = 0x7f0c0036;
    public static int form_utility = 0x7f0c0037;
    public static int fragment_aspire = 0x7f0c0038;
    public static int fragment_club = 0x7f0c0039;
    public static int fragment_events = 0x7f0c003a;
    public static int fragment_find = 0x7f0c003b;
    public static int fragment_home = 0x7f0c003c;
    public static int layout_list = 0x7f0c003d;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 0x7f0e0000;
    public static int club_menu = 0x7f0e0001;
    public static int home_menu = 0x7f0e0002;
    public static int menu_event = 0x7f0e0003;
    public static int menu_pay = 0x7f0e0004;
    public static int menu_profile = 0x7f0e0005;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class navigation {
    public static int mobile_navigation = 0x7f100000;

    private navigation() {}
  }

  public static final class string {
    public static int AdsAppId = 0x7f120000;
    public static int Agree = 0x7f120001;
    public static int App_Id = 0x7f120002;
    public static int DisAgree = 0x7f120003;
    public static int app_name = 0x7f120020;
    public static int cancel = 0x7f120028;
    public static int close_drawer = 0x7f12002d;
    public static int find = 0x7f12004c;
    public static int ok = 0x7f1200cd;
    public static int open_drawer = 0x7f1200ce;
    public static int title_dashboard = 0x7f1200e4;
    public static int title_home = 0x7f1200e5;
    public static int title_notifications = 0x7f1200e6;

    private string() {}
  }

  public static final class style {
    public static int Theme_Makasining = 0x7f130228;
    public static int Theme_makasining = 0x7f130275;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;
    public static int data_extraction_rules = 0x7f150001;
    public static int network_security_config = 0x7f150004;

    private xml() {}
  }
}
