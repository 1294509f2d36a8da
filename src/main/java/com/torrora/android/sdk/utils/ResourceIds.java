/*
 * Resolves a long list of Android resources by name at run time (view ids, strings, layouts,
 * drawables, colors, styles, dimensions and one array) and writes each id into a static field of a
 * nested holder on QGMainActivity, which the rest of the code then reads as a shared table.
 * initResourceIds is the single entry point. It runs every lookup, then asks the SDK singleton to
 * load its settings, and only then marks itself done, so later calls return at once. The seven
 * small get*Id helpers each wrap one Resources.getIdentifier call with a fixed resource type and
 * the context's package name. They are public, so any code can resolve further names the same way.
 * Because the holder fields are static, their values stay in place across activities for as long
 * as the class stays loaded.
 */
package com.torrora.android.sdk.utils;

import android.content.Context;

import com.torrora.android.sdk.activity.QGMainActivity;

/**
 * Fills the static resource-id fields on QGMainActivity's nested holders (IdRes, StringIds,
 * LayoutIds, DrawableIds, ColorIds, StyleIds, DimenIds, ArrayIds) by looking up each
 * resource by name at run time rather than through compiled R constants. Every lookup goes through
 * Resources.getIdentifier against the host application's package name, so each name must exist in
 * the resources merged into that package. A name that is absent is not an error here:
 * getIdentifier returns 0, and 0 is stored in the field. Callers only find out later, when passing
 * 0 to a view or resource API, for example as a null view from findViewById or a
 * Resources.NotFoundException from getString.
 */
public final class ResourceIds {
    /**
     * Guards initResourceIds so the lookups and the settings load run once per successful call. It
     * is private and only ever set to true, so nothing here resets it. After the first successful
     * run, the holder values are fixed for the life of the class. Because it is written only as
     * the very last statement, a call that throws partway leaves it false. The next call then
     * starts over from the first lookup and overwrites every field again.
     */
    private static boolean initialized = false;

    /**
     * On a first call, context must be non-null, because its getResources and getPackageName are
     * used by the very first lookup, and a null would throw NullPointerException before any field
     * is set. Any Context of the host app works, an Activity or the Application alike. Both report
     * the same package name, and resource ids do not depend on locale, orientation or theme. Once
     * a call has succeeded, every further call is a no-op, so the method can be placed at the
     * start of every entry point without repeating the work.
     */
    public static void initResourceIds(Context context) {
        // A later call returns here even if it passes a different Context, so the fields keep the
        // values from the first successful run. That is sound for ids, which are fixed when the
        // app is built. Only the values they point to (text, images, sizes) change with
        // configuration, and those are read later through the ids.
        if (initialized) {
            return;
        }

        context.getResources().getIdentifier("qg_anim_fg_l_enter", "anim", context.getPackageName());



        // View ids from here on are looked up with type id. That type covers every name declared
        // with @+id in any layout, or in an ids values file, merged into the package. Most field
        // names are a camelCase form of the resource name without the qg_ prefix. For example,
        // qg_user_txt_user_agreement goes to userTxtUserAgreement, which gives a quick way to find
        // the layout entry from a field. The few fields that break this pattern are pointed out
        // where they occur.
        QGMainActivity.IdRes.userTxtUserAgreement = getViewId(context, "qg_user_txt_user_agreement");
        QGMainActivity.IdRes.txtPrivatePolicy = getViewId(context, "qg_txt_private_policy");
        QGMainActivity.IdRes.userIdentityVerificationStatus = getViewId(context, "qg_user_identity_verification_status");
        QGMainActivity.IdRes.userRlIdentityVerify = getViewId(context, "qg_user_rl_identity_verify");
        QGMainActivity.IdRes.edRealName = getViewId(context, "qg_ed_real_name");
        QGMainActivity.IdRes.txtAccountTips = getViewId(context, "qg_txt_account_tips");
        // Matching is exact and case-sensitive, spelling included. qg_btn_enter_game only finds an
        // entry written exactly that way. A layout that spells it differently leaves btnEnterGame
        // at 0 with no warning at build time, because no compiled R reference ties this string to
        // the layout.
        QGMainActivity.IdRes.btnEnterGame = getViewId(context, "qg_btn_enter_game");
        QGMainActivity.IdRes.btnConfirmIdentityVerification = getViewId(context, "qg_btn_confirm_identity_verification");
        QGMainActivity.IdRes.txtUserIdentityNumber = getViewId(context, "qg_txt_user_identity_number");
        QGMainActivity.IdRes.txtUserRealName = getViewId(context, "qg_txt_user_real_name");
        QGMainActivity.IdRes.llThirdLogin = getViewId(context, "qg_ll_third_login");
        // The third-party login image ids on this and the next two lines are three independent
        // lookups. Their names must match the layout exactly as written here, including
        // qg_iv_weichat_login. If any one name is absent, only its own field becomes 0 and the
        // other two still resolve.
        QGMainActivity.IdRes.ivQqLogin = getViewId(context, "qg_iv_qq_login");
        QGMainActivity.IdRes.ivWeichatLogin = getViewId(context, "qg_iv_weichat_login");
        QGMainActivity.IdRes.ivWeiboLogin = getViewId(context, "qg_iv_weibo_login");
        getViewId(context, "qg_txt_fast_regist");
        QGMainActivity.IdRes.edIdentityNumber = getViewId(context, "qg_ed_identity_number");
        QGMainActivity.IdRes.btnSubmitIdentityVerification = getViewId(context, "qg_btn_submit_identity_verification");
        QGMainActivity.IdRes.texIdentityVerificationTip = getViewId(context, "qg_tex_identity_verification_tip");
        QGMainActivity.IdRes.titleLogo = getViewId(context, "qg_title_logo");

        // The order of these assignments does not affect any result. Each lookup only reads the
        // resource table and writes one field. Lines can therefore be moved, added or removed
        // within a section without changing any other value, as long as everything stays before
        // the settings load and the flag at the end.
        QGMainActivity.IdRes.checkboxNeverShow = getViewId(context, "qg_checkbox_never_show");
        QGMainActivity.IdRes.btnBindNow = getViewId(context, "qg_btn_bind_now");
        QGMainActivity.IdRes.btnNoticeNextTime = getViewId(context, "qg_btn_notice_next_time");

        getViewId(context, "qg_ed_activate_nm");
        getViewId(context, "qg_img_activate_clear");
        getViewId(context, "qg_bt_card_close");
        QGMainActivity.IdRes.btnAvatarCancel = getViewId(context, "qg_btn_avatar_cancel");
        getViewId(context, "qg_btn_contact_method");
        getViewId(context, "qg_btn_fill_account_info_conform");
        QGMainActivity.IdRes.btnFindPwdPhoneValidation = getViewId(context, "qg_btn_find_pwd_phone_validation");
        QGMainActivity.IdRes.btnGetPic = getViewId(context, "qg_btn_get_pic");
        // If the host app's own layouts also declare an id with one of these names, such as
        // qg_btn_login, the merged package holds one id entry under that name, and both sides get
        // the same number. Ids only need to be distinct within the view tree that findViewById
        // searches, so this sharing does not by itself break either screen.
        QGMainActivity.IdRes.btnLogin = getViewId(context, "qg_btn_login");
        QGMainActivity.IdRes.btnLoginCalcelAuto = getViewId(context, "qg_btn_login_calcel_auto");
        QGMainActivity.IdRes.btnModifyLoginPwdConform = getViewId(context, "qg_btn_modify_login_pwd_conform");
        QGMainActivity.IdRes.btnModifyNicknameConform = getViewId(context, "qg_btn_modify_nickname_conform");
        QGMainActivity.IdRes.btnPaySubmit = getViewId(context, "qg_btn_pay_submit");
        QGMainActivity.IdRes.btnPhoneBindConform = getViewId(context, "qg_btn_phone_bind_conform");
        QGMainActivity.IdRes.btnPhoneBindGainVeriNm = getViewId(context, "qg_btn_phone_bind_gain_veri_nm");
        QGMainActivity.IdRes.btnPhoneLoginGainVerifiNum = getViewId(context, "qg_btn_phone_login_gain_verifi_num");
        QGMainActivity.IdRes.btnPhoneLoginVerifyAndRegist = getViewId(context, "qg_btn_phone_login_verify_and_regist");
        QGMainActivity.IdRes.btnPhoneUnbindConform = getViewId(context, "qg_btn_phone_unbind_conform");
        QGMainActivity.IdRes.btnPhoneUnbindVeriNm = getViewId(context, "qg_btn_phone_unbind_veri_nm");
        QGMainActivity.IdRes.btnPhoneValidationGetVerifyNm = getViewId(context, "qg_btn_phone_validation_get_verify_nm");
        QGMainActivity.IdRes.btnPhoneValidationResetPassword = getViewId(context, "qg_btn_phone_validation_reset_password");
        QGMainActivity.IdRes.btnQuestionCommit = getViewId(context, "qg_btn_question_commit");
        QGMainActivity.IdRes.btnRegistReg = getViewId(context, "qg_btn_regist_reg");
        QGMainActivity.IdRes.btnServiceMy = getViewId(context, "qg_btn_service_my");
        QGMainActivity.IdRes.btnServiceNormal = getViewId(context, "qg_btn_service_normal");
        QGMainActivity.IdRes.btnServicePost = getViewId(context, "qg_btn_service_post");
        QGMainActivity.IdRes.btnTakePhoto = getViewId(context, "qg_btn_take_photo");
        QGMainActivity.IdRes.btnUpdateCancel = getViewId(context, "qg_btn_update_cancel");
        QGMainActivity.IdRes.btnUpdateLater = getViewId(context, "qg_btn_update_later");
        QGMainActivity.IdRes.btnUpdateNow = getViewId(context, "qg_btn_update_now");
        QGMainActivity.IdRes.cardPayCommit = getViewId(context, "qg_card_pay_commit");

        QGMainActivity.IdRes.checkboxAgreement = getViewId(context, "qg_checkbox_agreement");

        QGMainActivity.IdRes.edContactMethod = getViewId(context, "qg_ed_contact_method");
        QGMainActivity.IdRes.edFillAccountInfoAccount = getViewId(context, "qg_ed_fill_account_info_account");
        getViewId(context, "qg_ed_fill_account_info_pwd");
        QGMainActivity.IdRes.edFindPwdPhoneNm = getViewId(context, "qg_ed_find_pwd_phone_nm");
        // What a missing name looks like in practice: if no layout declares qg_ed_login_account,
        // getIdentifier returns 0 and edLoginAccount is set to 0. A later
        // findViewById(edLoginAccount) then yields null, so the failure appears as a
        // NullPointerException at the first use of that view, in whatever code reads the field,
        // not on this line.
        QGMainActivity.IdRes.edLoginAccount = getViewId(context, "qg_ed_login_account");
        QGMainActivity.IdRes.edLoginPwd = getViewId(context, "qg_ed_login_pwd");

        QGMainActivity.IdRes.edModifyLoginPwdNewPwd = getViewId(context, "qg_ed_modify_login_pwd_new_pwd");
        QGMainActivity.IdRes.edModifyLoginPwdOldPwd = getViewId(context, "qg_ed_modify_login_pwd_old_pwd");
        QGMainActivity.IdRes.edOperatorNo = getViewId(context, "qg_ed_operator_no");
        QGMainActivity.IdRes.edOperatorPw = getViewId(context, "qg_ed_operator_pw");
        QGMainActivity.IdRes.edPhoneBindNm = getViewId(context, "qg_ed_phone_bind_nm");
        QGMainActivity.IdRes.edPhoneBindVeriNm = getViewId(context, "qg_ed_phone_bind_veri_nm");
        QGMainActivity.IdRes.edPhoneLoginMn = getViewId(context, "qg_ed_phone_login_mn");

        QGMainActivity.IdRes.edPhoneLoginVeriNm = getViewId(context, "qg_ed_phone_login_veri_nm");
        QGMainActivity.IdRes.edPhoneUnbindVeriNm = getViewId(context, "qg_ed_phone_unbind_veri_nm");
        QGMainActivity.IdRes.edPhoneValidationNewPwd = getViewId(context, "qg_ed_phone_validation_new_pwd");
        QGMainActivity.IdRes.edPhoneValidationVerifyNm = getViewId(context, "qg_ed_phone_validation_verify_nm");
        QGMainActivity.IdRes.edQuestion = getViewId(context, "qg_ed_question");
        QGMainActivity.IdRes.edRegistAccount = getViewId(context, "qg_ed_regist_account");
        QGMainActivity.IdRes.edRegistPwd = getViewId(context, "qg_ed_regist_pwd");

        getViewId(context, "qg_fg_question_commit_rl");
        QGMainActivity.IdRes.fmOrderContent = getViewId(context, "qg_fm_order_content");
        QGMainActivity.IdRes.gridPayWay = getViewId(context, "qg_grid_pay_way");
        getViewId(context, "qg_img_card_denomin_show");
        QGMainActivity.IdRes.imgDescDrag = getViewId(context, "qg_img_desc_drag");

        getViewId(context, "qg_img_error_icon");
        getViewId(context, "qg_img_float_avatar");
        QGMainActivity.IdRes.imgGenderFemale = getViewId(context, "qg_img_gender_female");
        QGMainActivity.IdRes.imgGenderMale = getViewId(context, "qg_img_gender_male");
        QGMainActivity.IdRes.imgIconAnswer = getViewId(context, "qg_img_icon_answer");
        QGMainActivity.IdRes.imgLoginClear = getViewId(context, "qg_img_login_clear");
        QGMainActivity.IdRes.imgLoginInfoDelete = getViewId(context, "qg_img_login_info_delete");
        QGMainActivity.IdRes.imgLoginMore = getViewId(context, "qg_img_login_more");

        QGMainActivity.IdRes.imgLoginSuccessState = getViewId(context, "qg_img_login_success_state");
        QGMainActivity.IdRes.imgAutoLogin = getViewId(context, "qg_img_auto_login");
        QGMainActivity.IdRes.imgMobileNoClear = getViewId(context, "qg_img_mobile_no_clear");
        QGMainActivity.IdRes.imgNewPwdClear = getViewId(context, "qg_img_new_pwd_clear");
        QGMainActivity.IdRes.imgNicknameClear = getViewId(context, "qg_img_nickname_clear");
        // This field name does not follow its resource name: nicknameEdit is filled from
        // qg_ed_modify_nickname. A search for a resource by the field name finds nothing, so when
        // renaming, change the layout entry and this string together.
        QGMainActivity.IdRes.nicknameEdit = getViewId(context, "qg_ed_modify_nickname");
        QGMainActivity.IdRes.imgOldPwdClear = getViewId(context, "qg_img_old_pwd_clear");
        QGMainActivity.IdRes.imgOperatorNoClear = getViewId(context, "qg_img_operator_no_clear");
        QGMainActivity.IdRes.imgOperatorPwClear = getViewId(context, "qg_img_operator_pw_clear");
        getViewId(context, "qg_img_operator_show");
        QGMainActivity.IdRes.imgPaywayIcon = getViewId(context, "qg_img_payway_icon");
        QGMainActivity.IdRes.imgPaywaySel = getViewId(context, "qg_img_payway_sel");
        QGMainActivity.IdRes.imgPhoneClear = getViewId(context, "qg_img_phone_clear");
        QGMainActivity.IdRes.imgPhoneNmClear = getViewId(context, "qg_img_phone_nm_clear");
        QGMainActivity.IdRes.imgPwdClear = getViewId(context, "qg_img_pwd_clear");
        getViewId(context, "qg_img_regist_icon");
        getViewId(context, "qg_img_regist_icon_next");
        getViewId(context, "qg_img_regist_sms");
        QGMainActivity.IdRes.imgRegistUserClear = getViewId(context, "qg_img_regist_user_clear");
        getViewId(context, "qg_img_sms_icon_next");
        QGMainActivity.IdRes.imgVerifyClear = getViewId(context, "qg_img_verify_clear");
        QGMainActivity.IdRes.imgVerifyNmClear = getViewId(context, "qg_img_verify_nm_clear");
        QGMainActivity.IdRes.listLandCardOperators = getViewId(context, "qg_list_land_card_operators");
        QGMainActivity.IdRes.listPayWay = getViewId(context, "qg_list_pay_way");
        QGMainActivity.IdRes.imgPayDescDevider = getViewId(context, "qg_img_pay_desc_devider");

        getViewId(context, "qg_ll_bind_option");
        getViewId(context, "qg_ll_fill_account_notice");
        getViewId(context, "qg_ll_float_content");
        getViewId(context, "qg_ll_float_customer_service");
        getViewId(context, "qg_ll_float_hide");
        getViewId(context, "qg_ll_float_user_center");

        getViewId(context, "qg_ll_login_option");
        QGMainActivity.IdRes.llOrderDescContent = getViewId(context, "qg_ll_order_desc_content");
        getViewId(context, "qg_ll_order_desc_more");

        QGMainActivity.IdRes.llOrderHelp = getViewId(context, "qg_ll_order_help");
        QGMainActivity.IdRes.llQuestionItem = getViewId(context, "qg_ll_question_item");
        QGMainActivity.IdRes.llBindPhoneCustomerservice = getViewId(context, "qg_ll_bind_phone_customerservice");

        QGMainActivity.IdRes.llUnbindCustomerservice = getViewId(context, "qg_ll_unbind_customerservice");

        getViewId(context, "qg_message_bar");
        getViewId(context, "qg_message_bar_btn_close");
        getViewId(context, "qg_message_bar_container");
        getViewId(context, "qg_message_bar_tv_content");
        QGMainActivity.IdRes.pagerQuestion = getViewId(context, "qg_pager_question");

        QGMainActivity.IdRes.progDownload = getViewId(context, "qg_prog_download");
        QGMainActivity.IdRes.progLogin = getViewId(context, "qg_prog_login");
        getViewId(context, "qg_rl_account_regist");
        getViewId(context, "qg_rl_contact_method");
        QGMainActivity.IdRes.rlContactOurs = getViewId(context, "qg_rl_contact_ours");
        QGMainActivity.IdRes.rlDenominContent = getViewId(context, "qg_rl_denomin_content");
        QGMainActivity.IdRes.rlGenderFemale = getViewId(context, "qg_rl_gender_female");
        QGMainActivity.IdRes.rlGenderMale = getViewId(context, "qg_rl_gender_male");
        QGMainActivity.IdRes.rlLoginInput = getViewId(context, "qg_rl_login_input");
        getViewId(context, "qg_rl_login_more");
        QGMainActivity.IdRes.rlOperatorContent = getViewId(context, "qg_rl_operator_content");
        QGMainActivity.IdRes.rlOrderDesc = getViewId(context, "qg_rl_order_desc");
        getViewId(context, "qg_rl_question_item_title");
        getViewId(context, "qg_rl_sms_verify");
        // Each id name resolves to one number for the whole package. titleImgLeft, titleTxt and
        // the other title-bar fields around here therefore apply to every layout that declares
        // these ids, not to a single screen.
        QGMainActivity.IdRes.rlTitleError = getViewId(context, "qg_rl_title_error");
        QGMainActivity.IdRes.titleBar = getViewId(context, "qg_title_bar");
        QGMainActivity.IdRes.titleErrorTxt = getViewId(context, "qg_title_error_txt");
        QGMainActivity.IdRes.titleImgErrorClose = getViewId(context, "qg_title_img_error_close");
        QGMainActivity.IdRes.titleImgLeft = getViewId(context, "qg_title_img_left");
        QGMainActivity.IdRes.titleImgRight = getViewId(context, "qg_title_img_right");
        QGMainActivity.IdRes.titleTxt = getViewId(context, "qg_title_txt");
        QGMainActivity.IdRes.tvPayHelp = getViewId(context, "qg_tv_pay_help");
        QGMainActivity.IdRes.txtAutoAccount = getViewId(context, "qg_txt_auto_account");
        QGMainActivity.IdRes.txtAutoLoginState = getViewId(context, "qg_txt_auto_login_state");
        getViewId(context, "qg_txt_auto_reg_account");
        getViewId(context, "qg_txt_auto_reg_new");

        getViewId(context, "qg_txt_auto_reg_pwd");
        QGMainActivity.IdRes.txtCardDenomin = getViewId(context, "qg_txt_card_denomin");
        getViewId(context, "qg_txt_constact_method");
        // txtCurVersion, from qg_txt_cur_version, and txtVersion further down, from
        // qg_txt_version, are separate ids in separate fields. Using one where the other is meant
        // finds a different view, or none.
        QGMainActivity.IdRes.txtCurVersion = getViewId(context, "qg_txt_cur_version");
        QGMainActivity.IdRes.txtDialogCommit = getViewId(context, "qg_txt_dialog_commit");
        QGMainActivity.IdRes.txtDialogTitle = getViewId(context, "qg_txt_dialog_title");
        QGMainActivity.IdRes.txtDownloadSpeed = getViewId(context, "qg_txt_download_speed");
        QGMainActivity.IdRes.txtDownloadTitle = getViewId(context, "qg_txt_download_title");
        QGMainActivity.IdRes.txtDownloadTotal = getViewId(context, "qg_txt_download_total");
        QGMainActivity.IdRes.txtForgetPwd = getViewId(context, "qg_txt_forget_pwd");
        getViewId(context, "qg_txt_gendre_female");
        getViewId(context, "qg_txt_gendre_male");
        QGMainActivity.IdRes.txtLearnMoreYee = getViewId(context, "qg_txt_learn_more_yee");
        getViewId(context, "qg_txt_login");

        QGMainActivity.IdRes.txtLoginItem = getViewId(context, "qg_txt_login_item");
        QGMainActivity.IdRes.txtLoginOtherLogin = getViewId(context, "qg_txt_login_other_login");
        getViewId(context, "qg_txt_method_regist");
        getViewId(context, "qg_txt_method_sms");
        QGMainActivity.IdRes.txtNameLoginSuccess = getViewId(context, "qg_txt_name_login_success");
        QGMainActivity.IdRes.txtNewVersion = getViewId(context, "qg_txt_new_version");
        QGMainActivity.IdRes.txtNormalAnswer = getViewId(context, "qg_txt_normal_answer");
        QGMainActivity.IdRes.txtNormalQuestion = getViewId(context, "qg_txt_normal_question");
        QGMainActivity.IdRes.txtOperatorNm = getViewId(context, "qg_txt_operator_nm");
        QGMainActivity.IdRes.txtOrderForCash = getViewId(context, "qg_txt_order_for_cash");
        QGMainActivity.IdRes.txtOrderLearnContent = getViewId(context, "qg_txt_order_learn_content");
        getViewId(context, "qg_txt_order_show");
        QGMainActivity.IdRes.txtPayAmount = getViewId(context, "qg_txt_pay_amount");
        QGMainActivity.IdRes.txtPayMajorDesc = getViewId(context, "qg_txt_pay_major_desc");
        getViewId(context, "qg_txt_pay_price");
        QGMainActivity.IdRes.txtPayTotalFee = getViewId(context, "qg_txt_pay_total_fee");
        QGMainActivity.IdRes.txtPaywayTitle = getViewId(context, "qg_txt_payway_title");
        QGMainActivity.IdRes.txtPhoneUnbindContactCostomerService = getViewId(context, "qg_txt_phone_unbind_contact_costomer_service");
        // contactText is filled from qg_txt_phone_bind_contact_service. Its unbind counterpart on
        // the line above keeps a field name built from its resource name. The two resource names
        // differ only in the bind or unbind part, so check which one a field really holds before
        // reusing it.
        QGMainActivity.IdRes.contactText = getViewId(context, "qg_txt_phone_bind_contact_service");
        QGMainActivity.IdRes.txtPhoneUnbindPhoneMn = getViewId(context, "qg_txt_phone_unbind_phone_mn");
        getViewId(context, "qg_txt_pwd");

        QGMainActivity.IdRes.txtRegistAgreement = getViewId(context, "qg_txt_regist_agreement");
        getViewId(context, "qg_txt_sub_method_regist");
        getViewId(context, "qg_txt_sub_method_sms");
        QGMainActivity.IdRes.txtValidationNo = getViewId(context, "qg_txt_validation_no");
        getViewId(context, "qg_txt_verify_new_pwd");
        QGMainActivity.IdRes.txtWaitMessage = getViewId(context, "qg_txt_wait_message");
        getViewId(context, "qg_txt_your_question");
        QGMainActivity.IdRes.txtVersion = getViewId(context, "qg_txt_version");
        QGMainActivity.IdRes.userAccount = getViewId(context, "qg_user_account");
        getViewId(context, "qg_user_account_next");

        getViewId(context, "qg_user_avatar");
        getViewId(context, "qg_user_avatar_next");
        QGMainActivity.IdRes.userBtnLogout = getViewId(context, "qg_user_btn_logout");
        getViewId(context, "qg_user_customerservice_next");
        QGMainActivity.IdRes.userGender = getViewId(context, "qg_user_gender");
        getViewId(context, "qg_user_gender_next");
        QGMainActivity.IdRes.userLlContactService = getViewId(context, "qg_user_ll_contact_service");

        QGMainActivity.IdRes.userNickname = getViewId(context, "qg_user_nickname");
        getViewId(context, "qg_user_nickname_next");
        getViewId(context, "qg_user_phone_next");
        QGMainActivity.IdRes.userPhoneNumber = getViewId(context, "qg_user_phone_number");
        getViewId(context, "qg_user_pwd_next");
        QGMainActivity.IdRes.userRlModifyAccount = getViewId(context, "qg_user_rl_modify_account");
        // avatarRow, noticeText and helpText, on this and the next two lines, are fields whose
        // names do not come from their resource names: qg_user_rl_modify_avatar,
        // qg_user_txt_notice and qg_user_txt_help.
        QGMainActivity.IdRes.avatarRow = getViewId(context, "qg_user_rl_modify_avatar");
        QGMainActivity.IdRes.noticeText = getViewId(context, "qg_user_txt_notice");
        QGMainActivity.IdRes.helpText = getViewId(context, "qg_user_txt_help");
        QGMainActivity.IdRes.userRlModifyGender = getViewId(context, "qg_user_rl_modify_gender");
        QGMainActivity.IdRes.userRlModifyNickname = getViewId(context, "qg_user_rl_modify_nickname");
        QGMainActivity.IdRes.userRlModifyPhone = getViewId(context, "qg_user_rl_modify_phone");
        QGMainActivity.IdRes.userRlModifyPwd = getViewId(context, "qg_user_rl_modify_pwd");
        getViewId(context, "qg_view_fill_account_info");
        QGMainActivity.IdRes.viewLoginContent = getViewId(context, "qg_view_login_content");

        getViewId(context, "qg_view_modify_login_pwd");
        getViewId(context, "qg_view_phone_bind");
        getViewId(context, "qg_view_phone_login");
        getViewId(context, "qg_view_regist_content");
        QGMainActivity.IdRes.webAgreement = getViewId(context, "qg_web_agreement");
        getViewId(context, "qg_fg_question_contact_line_01");
        // qg_main_content is resolved here as a view id. That is the kind of number a container
        // lookup or fragment transaction takes. LayoutInflater.inflate needs a layout id from
        // LayoutIds instead, and mixing the two kinds passes a number of the wrong type.
        QGMainActivity.IdRes.mainContent = getViewId(context, "qg_main_content");
        QGMainActivity.IdRes.webviewPay = getViewId(context, "qg_webview_pay");
        QGMainActivity.IdRes.txtGuestAlert = getViewId(context, "qg_txt_guest_alert");
        getViewId(context, "qg_webview_gift");
        QGMainActivity.IdRes.webviewComtomerCenter = getViewId(context, "qg_webview_comtomer_center");
        QGMainActivity.IdRes.btnGuestRegist = getViewId(context, "qg_btn_guest_regist");
        QGMainActivity.IdRes.btnGuestMode = getViewId(context, "qg_btn_guest_mode");
        QGMainActivity.IdRes.btnContinueGuest = getViewId(context, "qg_btn_continue_guest");
        QGMainActivity.IdRes.btnFastRegist = getViewId(context, "qg_btn_fast_regist");
        QGMainActivity.IdRes.btnGuestRegPhone = getViewId(context, "qg_btn_guest_reg_phone");
        QGMainActivity.IdRes.txtGuestSpan = getViewId(context, "qg_txt_guest_span");
        QGMainActivity.IdRes.rlRegistPhone = getViewId(context, "qg_rl_regist_phone");
        QGMainActivity.IdRes.rlRegistBack = getViewId(context, "qg_rl_regist_back");
        QGMainActivity.IdRes.llQuestionPic = getViewId(context, "qg_ll_question_pic");
        QGMainActivity.IdRes.txtMethodType = getViewId(context, "qg_txt_method_type");
        getViewId(context, "qg_img_question_type_ic");
        QGMainActivity.IdRes.imgRoleNameClear = getViewId(context, "qg_img_role_name_clear");
        QGMainActivity.IdRes.imgRoleServerClear = getViewId(context, "qg_img_role_server_clear");
        QGMainActivity.IdRes.edRoleServer = getViewId(context, "qg_ed_role_server");
        QGMainActivity.IdRes.edRoleName = getViewId(context, "qg_ed_role_name");
        getViewId(context, "qg_txt_gain_activate");
        QGMainActivity.IdRes.checkboxShowPwd = getViewId(context, "qg_checkbox_show_pwd");
        // confirmButton, cancelButton and deviceIdText, on this and the next two lines, also take
        // names unrelated to their resources: qg_btn_confirm, qg_btn_cancel and qg_txt_device_id.
        // qg_btn_confirm and qg_btn_cancel are generic names, so any layout in the merged package
        // that declares them shares the same id number.
        QGMainActivity.IdRes.confirmButton = getViewId(context, "qg_btn_confirm");
        QGMainActivity.IdRes.cancelButton = getViewId(context, "qg_btn_cancel");
        QGMainActivity.IdRes.deviceIdText = getViewId(context, "qg_txt_device_id");
        getViewId(context, "qg_btn_activate_commit");

        // String ids are looked up with type string. A single string id serves every translation,
        // because the language is chosen when getString or setText reads the id, using the
        // configuration at that moment. The fields therefore need no refresh after a language
        // change, but any text already copied into a String keeps the language it was read in.
        QGMainActivity.StringIds.strCommitQuestion = getStringId(context, "qg_str_commit_question");
        QGMainActivity.StringIds.strComterCenterHtml = getStringId(context, "qg_str_comter_center_html");
        QGMainActivity.StringIds.errDownloadError = getStringId(context, "qg_err_download_error");
        // defaultWebTitle is filled from qg_str_sdk_default_title. It is another field whose name
        // is not derived from its resource name.
        QGMainActivity.StringIds.defaultWebTitle = getStringId(context, "qg_str_sdk_default_title");

        QGMainActivity.StringIds.dearUser = getStringId(context, "qg_dear_user");
        QGMainActivity.StringIds.bindNeverShow = getStringId(context, "qg_bind_never_show");
        getStringId(context, "qg_str_title_activate");
        getStringId(context, "qg_str_title_one_key_login");
        QGMainActivity.StringIds.strTitleUserLogin = getStringId(context, "qg_str_title_user_login");
        QGMainActivity.StringIds.strTitleUserRegist = getStringId(context, "qg_str_title_user_regist");
        getStringId(context, "qg_str_title_phone_regist");
        QGMainActivity.StringIds.strTitlePhoneLogin = getStringId(context, "qg_str_title_phone_login");
        QGMainActivity.StringIds.strTitleFindPassword = getStringId(context, "qg_str_title_find_password");
        QGMainActivity.StringIds.strTitleResetPassword = getStringId(context, "qg_str_title_reset_password");
        QGMainActivity.StringIds.strTitleContactCustomerService = getStringId(context, "qg_str_title_contact_customer_service");
        QGMainActivity.StringIds.strTitleUserCenter = getStringId(context, "qg_str_title_user_center");
        QGMainActivity.StringIds.strTitleBindPhone = getStringId(context, "qg_str_title_bind_phone");
        QGMainActivity.StringIds.strTitleUnbindPhone = getStringId(context, "qg_str_title_unbind_phone");
        QGMainActivity.StringIds.strTitleModifyNickname = getStringId(context, "qg_str_title_modify_nickname");
        QGMainActivity.StringIds.strTitleModifyPassword = getStringId(context, "qg_str_title_modify_password");
        QGMainActivity.StringIds.strTitleModifyGender = getStringId(context, "qg_str_title_modify_gender");
        QGMainActivity.StringIds.strTitleUserAgreement = getStringId(context, "qg_str_title_user_agreement");
        getStringId(context, "qg_str_title_fill_account");
        QGMainActivity.StringIds.strTitleOrder = getStringId(context, "qg_str_title_order");
        QGMainActivity.StringIds.titleReminder = getStringId(context, "qg_title_reminder");
        getStringId(context, "qg_str_title_version_update");
        getStringId(context, "qg_str_float_hide");
        getStringId(context, "qg_str_btn_commit");
        getStringId(context, "qg_str_btn_concel");
        getStringId(context, "qg_str_input_title_nickname");
        getStringId(context, "qg_str_input_title_account");
        getStringId(context, "qg_str_input_title_password");
        getStringId(context, "qg_str_input_title_new_pwd");
        getStringId(context, "qg_str_input_title_phone_num");
        getStringId(context, "qg_str_input_title_verify_nm");
        QGMainActivity.StringIds.strUnbind = getStringId(context, "qg_str_unbind");
        QGMainActivity.StringIds.strUnset = getStringId(context, "qg_str_unset");
        getStringId(context, "hello_blank_fragment");
        // hint_account, and hint_password a few lines down, have no qg_ prefix, so they share a
        // namespace with the host app and its other libraries. When two of those define the same
        // name, resource merging keeps a single definition. The id found here points to that one,
        // and its text may not be the wording this code was written for.
        QGMainActivity.StringIds.hintAccount = getStringId(context, "hint_account");
        QGMainActivity.StringIds.hintAccountNull = getStringId(context, "qg_hint_account_null");
        QGMainActivity.StringIds.hintAccountReg = getStringId(context, "qg_hint_account_reg");
        QGMainActivity.StringIds.hintPwdReg = getStringId(context, "qg_hint_pwd_reg");
        QGMainActivity.StringIds.hintPwdFormat = getStringId(context, "qg_hint_pwd_format");
        QGMainActivity.StringIds.hintPassword = getStringId(context, "hint_password");
        QGMainActivity.StringIds.hintInputValidation = getStringId(context, "qg_hint_input_validation");
        QGMainActivity.StringIds.hintSetNewPassword = getStringId(context, "qg_hint_set_new_password");
        QGMainActivity.StringIds.hintOldPwd = getStringId(context, "qg_hint_old_pwd");
        QGMainActivity.StringIds.hintNewPwd = getStringId(context, "qg_hint_new_pwd");
        QGMainActivity.StringIds.hintPhoneNo = getStringId(context, "qg_hint_phone_no");
        getStringId(context, "qg_hint_commit_question");
        getStringId(context, "qg_hint_commit_contact");
        QGMainActivity.StringIds.hintNickName = getStringId(context, "qg_hint_nick_name");
        QGMainActivity.StringIds.hintNickNameLong = getStringId(context, "qg_hint_nick_name_long");
        QGMainActivity.StringIds.nickNmErrBlank = getStringId(context, "qg_nick_nm_err_blank");
        // nicknameHasSpace is filled from qg_nick_nm_err_space. The field and the resource name
        // differ, so search by the resource string to find its text.
        QGMainActivity.StringIds.nicknameHasSpace = getStringId(context, "qg_nick_nm_err_space");
        QGMainActivity.StringIds.determine = getStringId(context, "qg_determine");
        getStringId(context, "qg_str_save");
        QGMainActivity.StringIds.cancel = getStringId(context, "qg_cancel");
        QGMainActivity.StringIds.loginSuccess = getStringId(context, "qg_login_success");
        QGMainActivity.StringIds.agree = getStringId(context, "qg_agree");
        QGMainActivity.StringIds.userAgreement = getStringId(context, "qg_user_agreement");
        getStringId(context, "qg_pay_num");
        getStringId(context, "qg_pay_total");
        QGMainActivity.StringIds.payHelp = getStringId(context, "qg_pay_help");
        QGMainActivity.StringIds.payHelpKeyWords = getStringId(context, "qg_pay_help_key_words");
        getStringId(context, "qg_pay_choose_payway");
        getStringId(context, "qg_pay_conform");
        QGMainActivity.StringIds.errConnectService = getStringId(context, "qg_err_connect_service");
        QGMainActivity.StringIds.errPhoneNo = getStringId(context, "qg_err_phone_no");
        getStringId(context, "qg_err_not_find_user");
        QGMainActivity.StringIds.msgMessageSended = getStringId(context, "qg_msg_message_sended");
        QGMainActivity.StringIds.msgVerifyNoErr = getStringId(context, "qg_msg_verify_no_err");
        QGMainActivity.StringIds.msgLogining = getStringId(context, "qg_msg_logining");
        QGMainActivity.StringIds.msgAutoReg = getStringId(context, "qg_msg_auto_reg");
        QGMainActivity.StringIds.msgCommitting = getStringId(context, "qg_msg_committing");
        QGMainActivity.StringIds.msgLoading = getStringId(context, "qg_msg_loading");
        QGMainActivity.StringIds.msgSmsCode = getStringId(context, "qg_msg_sms_code");
        getStringId(context, "alert_uid");
        getStringId(context, "alert_dialog_ok");
        getStringId(context, "alert_dialog_cancel");
        // btn_get_verify is also looked up without the qg_ prefix, and here it is looked up as a
        // string. A view id with the same name would be a separate entry of type id, and that is
        // not what StringIds.btnGetVerify holds.
        QGMainActivity.StringIds.btnGetVerify = getStringId(context, "btn_get_verify");
        QGMainActivity.StringIds.countdownSuffix = getStringId(context, "qg_str_countdown_suffix");
        QGMainActivity.StringIds.genderMale = getStringId(context, "qg_gender_male");
        QGMainActivity.StringIds.genderFemale = getStringId(context, "qg_gender_female");
        getStringId(context, "qg_str_bind_phone");
        getStringId(context, "qg_str_modify_avatar");
        getStringId(context, "qg_str_modify_user_name");
        QGMainActivity.StringIds.strModifyNickName = getStringId(context, "qg_str_modify_nick_name");
        QGMainActivity.StringIds.strModifyGender = getStringId(context, "qg_str_modify_gender");
        QGMainActivity.StringIds.strModifyPassword = getStringId(context, "qg_str_modify_password");
        QGMainActivity.StringIds.strModifyPhoneBind = getStringId(context, "qg_str_modify_phone_bind");
        QGMainActivity.StringIds.strModifyPhoneUnbind = getStringId(context, "qg_str_modify_phone_unbind");
        QGMainActivity.StringIds.strSuccess = getStringId(context, "qg_str_success");
        getStringId(context, "qg_str_failed");
        QGMainActivity.StringIds.strLastUserName = getStringId(context, "qg_str_last_user_name");
        getStringId(context, "qg_str_login_loading");
        QGMainActivity.StringIds.strSwitchAccount = getStringId(context, "qg_str_switch_account");
        QGMainActivity.StringIds.account = getStringId(context, "qg_account");
        QGMainActivity.StringIds.phoneNm = getStringId(context, "qg_phone_nm");
        getStringId(context, "qg_str_photo");
        getStringId(context, "qg_str_pic");
        QGMainActivity.StringIds.strFaqReplayed = getStringId(context, "qg_str_faq_replayed");
        QGMainActivity.StringIds.strFaqUnreplay = getStringId(context, "qg_str_faq_unreplay");
        QGMainActivity.StringIds.contactService = getStringId(context, "qg_contact_service");
        getStringId(context, "qg_fill_account_message");
        QGMainActivity.StringIds.autoRegTitle = getStringId(context, "qg_auto_reg_title");
        getStringId(context, "qg_welcome");
        getStringId(context, "qg_auto_reg_acc");
        getStringId(context, "qg_auto_reg_pwd");
        getStringId(context, "qg_auto_reg_reg");
        getStringId(context, "qg_auto_reg_reg_span");
        getStringId(context, "qg_auto_reg_login");
        getStringId(context, "qg_updating");
        QGMainActivity.StringIds.strTitleUpdate = getStringId(context, "qg_str_title_update");
        QGMainActivity.StringIds.strVersionNew = getStringId(context, "qg_str_version_new");
        QGMainActivity.StringIds.strVersionCurr = getStringId(context, "qg_str_version_curr");
        getStringId(context, "qg_str_alert_update");
        getStringId(context, "qg_str_update_later");
        getStringId(context, "qg_str_update_now");
        getStringId(context, "qg_str_load_update");
        QGMainActivity.StringIds.updateStartDownload = getStringId(context, "qg_update_start_download");
        QGMainActivity.StringIds.updateCancel = getStringId(context, "qg_update_cancel");
        QGMainActivity.StringIds.updateCancelDiaTitle = getStringId(context, "qg_update_cancel_dia_title");
        QGMainActivity.StringIds.deteminLogout = getStringId(context, "qg_detemin_logout");
        QGMainActivity.StringIds.loading = getStringId(context, "qg_loading");
        // ERROR_UNKNOWN is written like a constant but is assigned here at run time. Java lets
        // only the declaring class assign a static final field, in its own initializer, so this
        // field, like every other holder field written in this method, must be a mutable static.
        // Any code can overwrite it after this method has run.
        QGMainActivity.StringIds.ERROR_UNKNOWN = getStringId(context, "qg_error_unknown");
        QGMainActivity.StringIds.requestError = getStringId(context, "qg_request_error");
        getStringId(context, "qg_str_btn_tourist");
        getStringId(context, "qg_str_btn_quick_reg");
        QGMainActivity.StringIds.strGuestLogin = getStringId(context, "qg_str_guest_login");
        getStringId(context, "qg_hint_activate_no");
        QGMainActivity.StringIds.strTitleCardPay = getStringId(context, "qg_str_title_card_pay");
        getStringId(context, "qg_str_operator_unicom");
        getStringId(context, "qg_str_operator_mobile");
        getStringId(context, "qg_str_operator_telecom");
        getStringId(context, "qg_hint_operator_seri_no");
        getStringId(context, "qg_hint_operator_seri_pw");
        getStringId(context, "qg_str_operator_alert_msg");
        getStringId(context, "qg_str_selector_denomin");
        getStringId(context, "qg_str_selector_denomin_sub");
        getStringId(context, "qg_str_denomin_know_more");
        QGMainActivity.StringIds.errCardNoEmp = getStringId(context, "qg_err_card_no_emp");
        QGMainActivity.StringIds.errCardPwdEmp = getStringId(context, "qg_err_card_pwd_emp");
        QGMainActivity.StringIds.errCardDenominUnknown = getStringId(context, "qg_err_card_denomin_unknown");
        QGMainActivity.StringIds.txtCardLearnMore = getStringId(context, "qg_txt_card_learn_more");
        QGMainActivity.StringIds.orderDescProduct = getStringId(context, "qg_order_desc_product");
        getStringId(context, "qg_order_desc_price");
        getStringId(context, "qg_order_desc_amount");
        QGMainActivity.StringIds.orderYuan = getStringId(context, "qg_order_yuan");
        QGMainActivity.StringIds.orderDescTotalfeee = getStringId(context, "qg_order_desc_totalfeee");
        QGMainActivity.StringIds.orderDescCash = getStringId(context, "qg_order_desc_cash");
        QGMainActivity.StringIds.orderCommited = getStringId(context, "qg_order_commited");
        QGMainActivity.StringIds.orderNoT = getStringId(context, "qg_order_no_t");
        QGMainActivity.StringIds.orderNotice = getStringId(context, "qg_order_notice");
        QGMainActivity.StringIds.payLeave = getStringId(context, "qg_pay_leave");
        QGMainActivity.StringIds.payLeaveMessage = getStringId(context, "qg_pay_leave_message");
        QGMainActivity.StringIds.hintMethodType = getStringId(context, "qg_hint_method_type");
        getStringId(context, "qg_str_gift");
        QGMainActivity.StringIds.strGuestTxt = getStringId(context, "qg_str_guest_txt");
        QGMainActivity.StringIds.strGuestTxt2 = getStringId(context, "qg_str_guest_txt2");
        QGMainActivity.StringIds.strGuestTxtSpan = getStringId(context, "qg_str_guest_txt_span");
        QGMainActivity.StringIds.strGuestTxtBycenter = getStringId(context, "qg_str_guest_txt_bycenter");
        QGMainActivity.StringIds.strQuestionTypeGame = getStringId(context, "qg_str_question_type_game");
        QGMainActivity.StringIds.strQuestionTypeActivity = getStringId(context, "qg_str_question_type_activity");
        QGMainActivity.StringIds.strQuestionTypeAccount = getStringId(context, "qg_str_question_type_account");
        QGMainActivity.StringIds.strQuestionTypeOrder = getStringId(context, "qg_str_question_type_order");
        QGMainActivity.StringIds.strQuestionTypeComment = getStringId(context, "qg_str_question_type_comment");
        QGMainActivity.StringIds.errQuestionFillInfo = getStringId(context, "qg_err_question_fill_info");
        QGMainActivity.StringIds.strTitleGainActive = getStringId(context, "qg_str_title_gain_active");
        QGMainActivity.StringIds.feedbackProcess = getStringId(context, "qg_feedback_process");
        QGMainActivity.StringIds.feedbackProcessTip = getStringId(context, "qg_feedback_process_tip");
        QGMainActivity.StringIds.agreementContent = getStringId(context, "qg_agreement_content");
        QGMainActivity.StringIds.agreementContentAgreed = getStringId(context, "qg_agreement_content_agreed");
        QGMainActivity.StringIds.deviceIdLabel = getStringId(context, "qg_device_id");
        QGMainActivity.StringIds.loginFail = getStringId(context, "qg_login_fail");
        QGMainActivity.StringIds.paymentFail = getStringId(context, "qg_payment_fail");

        // Layout ids are stored on QGMainActivity.LayoutIds. Code that inflates these layouts
        // reads them from there. A 0 here makes
        // LayoutInflater.inflate throw Resources.NotFoundException.
        QGMainActivity.LayoutIds.fgModifyIdentityVerificationStatusConfirm = getLayoutId(context, "qg_fg_modify_identity_verification_status_confirm");
        // Layout ids are looked up with type layout. One name can have several variants, for
        // example a layout-land folder alongside the default. The id stays the same, and the
        // framework picks the variant that matches the current configuration each time the layout
        // is inflated.
        QGMainActivity.LayoutIds.fgModifyIdentityVerificationStatusTips = getLayoutId(context, "qg_fg_modify_identity_verification_status_tips");
        QGMainActivity.LayoutIds.fgModifyIdentityVerificationStatus = getLayoutId(context, "qg_fg_modify_identity_verification_status");
        QGMainActivity.LayoutIds.fgIdentityVerificationTips = getLayoutId(context, "qg_fg_identity_verification_tips");
        QGMainActivity.LayoutIds.fgIdentityVerificationConfirm = getLayoutId(context, "qg_fg_identity_verification_confirm");
        QGMainActivity.LayoutIds.fgIdentityVerification = getLayoutId(context, "qg_fg_identity_verification");
        // fgNoticeBindPhone and fgNoticeBindPhoneOnPay, further down, are separate layouts with
        // separate ids. The suffix is part of the name, so each layout must exist on its own for
        // its field to be nonzero.
        QGMainActivity.LayoutIds.fgNoticeBindPhone = getLayoutId(context, "qg_fg_notice_bind_phone");
        // The same name, qg_title_bar, is resolved twice, once as a view id into IdRes.titleBar
        // and once as a layout into LayoutIds.titleBar. These are separate resource
        // types, so the two fields generally hold different numbers and cannot stand in for each
        // other.
        QGMainActivity.LayoutIds.activityTitleBar = getLayoutId(context, "qg_activity_title_bar");

        // dialogUpdate and the other layout fields hold only ids. The layout files are parsed and
        // inflated later, each time code passes one of these ids to an inflater, so a faulty
        // layout file is not detected here.
        QGMainActivity.LayoutIds.dialogUpdate = getLayoutId(context, "qg_dialog_update");
        getLayoutId(context, "qg_fg_auto_reg");
        getLayoutId(context, "qg_fg_fill_account_info");
        QGMainActivity.LayoutIds.fgFindPasswordWithPhone = getLayoutId(context, "qg_fg_find_password_with_phone");
        QGMainActivity.LayoutIds.fgLoadUpdate = getLayoutId(context, "qg_fg_load_update");
        QGMainActivity.LayoutIds.fgLogin = getLayoutId(context, "qg_fg_login");
        QGMainActivity.LayoutIds.fgLoginSuccess = getLayoutId(context, "qg_fg_login_success");
        QGMainActivity.LayoutIds.fgModifyGender = getLayoutId(context, "qg_fg_modify_gender");
        QGMainActivity.LayoutIds.fgModifyLoginPwd = getLayoutId(context, "qg_fg_modify_login_pwd");
        QGMainActivity.LayoutIds.fgModifyNickname = getLayoutId(context, "qg_fg_modify_nickname");
        getLayoutId(context, "qg_fg_more_login");
        QGMainActivity.LayoutIds.fgNormalQuestionList = getLayoutId(context, "qg_fg_normal_question_list");
        QGMainActivity.LayoutIds.fgNoticeBindPhoneOnPay = getLayoutId(context, "qg_fg_notice_bind_phone_on_pay");
        QGMainActivity.LayoutIds.fgOrder = getLayoutId(context, "qg_fg_order");
        QGMainActivity.LayoutIds.fgPhoneBind = getLayoutId(context, "qg_fg_phone_bind");
        QGMainActivity.LayoutIds.fgPhoneLogin = getLayoutId(context, "qg_fg_phone_login");
        QGMainActivity.LayoutIds.fgPhoneUnbind = getLayoutId(context, "qg_fg_phone_unbind");
        QGMainActivity.LayoutIds.fgPhoneValidation = getLayoutId(context, "qg_fg_phone_validation");
        QGMainActivity.LayoutIds.fgQuestionCommit = getLayoutId(context, "qg_fg_question_commit");
        QGMainActivity.LayoutIds.fgQuestionMy = getLayoutId(context, "qg_fg_question_my");
        getLayoutId(context, "qg_fg_question_normal");
        QGMainActivity.LayoutIds.fgRegist = getLayoutId(context, "qg_fg_regist");
        QGMainActivity.LayoutIds.fgRegistLow = getLayoutId(context, "qg_fg_regist_low");
        QGMainActivity.LayoutIds.fgWaitting = getLayoutId(context, "qg_fg_waitting");
        QGMainActivity.LayoutIds.fgYeepay = getLayoutId(context, "qg_fg_yeepay");
        getLayoutId(context, "qg_item_history_account");
        QGMainActivity.LayoutIds.itemviewPayway = getLayoutId(context, "qg_itemview_payway");

        getLayoutId(context, "qg_message_bar");
        QGMainActivity.LayoutIds.titleBar = getLayoutId(context, "qg_title_bar");
        QGMainActivity.LayoutIds.userMain = getLayoutId(context, "qg_user_main");
        QGMainActivity.LayoutIds.viewAvatarChiose = getLayoutId(context, "qg_view_avatar_chiose");
        getLayoutId(context, "qg_view_cardpay_result");
        QGMainActivity.LayoutIds.viewCommitModify = getLayoutId(context, "qg_view_commit_modify");

        getLayoutId(context, "qg_view_float_user");
        // viewItemMormalQuestion keeps the resource spelling qg_view_item_mormal_question, and the
        // lookup matches only that exact spelling.
        QGMainActivity.LayoutIds.viewItemMormalQuestion = getLayoutId(context, "qg_view_item_mormal_question");
        QGMainActivity.LayoutIds.viewItemMyQuestion = getLayoutId(context, "qg_view_item_my_question");
        QGMainActivity.LayoutIds.viewLoginItem = getLayoutId(context, "qg_view_login_item");
        QGMainActivity.LayoutIds.viewModifySuccess = getLayoutId(context, "qg_view_modify_success");
        QGMainActivity.LayoutIds.viewOrderLearnMore = getLayoutId(context, "qg_view_order_learn_more");
        QGMainActivity.LayoutIds.viewWaittingAuto = getLayoutId(context, "qg_view_waitting_auto");
        QGMainActivity.LayoutIds.fgWeb = getLayoutId(context, "qg_fg_web");

        // Passing 0 from any of these activity layout fields to setContentView throws
        // Resources.NotFoundException inside that activity's onCreate. A missing activity layout
        // therefore shows up as a crash when that screen opens, not during this method.
        QGMainActivity.LayoutIds.activityMain = getLayoutId(context, "qg_activity_main");
        QGMainActivity.LayoutIds.activityQgPay = getLayoutId(context, "qg_activity_qg_pay");
        QGMainActivity.LayoutIds.activityQgCustomerService = getLayoutId(context, "qg_activity_qg_customer_service");
        QGMainActivity.LayoutIds.activityUser = getLayoutId(context, "qg_activity_user");
        QGMainActivity.LayoutIds.activityWebpay = getLayoutId(context, "qg_activity_webpay");
        getLayoutId(context, "qg_activity_gift");
        QGMainActivity.LayoutIds.fgGuest = getLayoutId(context, "qg_fg_guest");
        getLayoutId(context, "qg_fg_activate_account");
        QGMainActivity.LayoutIds.activityCutomerCenterHtml = getLayoutId(context, "qg_activity_cutomer_center_html");
        QGMainActivity.LayoutIds.fgAgreement = getLayoutId(context, "qg_fg_agreement");
        QGMainActivity.LayoutIds.fgConfirm = getLayoutId(context, "qg_fg_confirm");
        QGMainActivity.LayoutIds.fgProtocol = getLayoutId(context, "qg_fg_protocol");
        QGMainActivity.LayoutIds.fgContent = getLayoutId(context, "qg_fg_content");


        getDrawableId(context, "qg_account_item_selector");
        // Drawable ids are looked up with type drawable. That type covers bitmaps, nine-patches
        // and XML drawables such as the selectors in this block, with all density variants under
        // one id. Images kept in mipmap folders have type mipmap and return 0 from these lookups.
        QGMainActivity.DrawableIds.accountPopBg = getDrawableId(context, "qg_account_pop_bg");
        getDrawableId(context, "qg_auto_login_txt_selector");
        getDrawableId(context, "qg_background");
        getDrawableId(context, "qg_base_frame");
        getDrawableId(context, "qg_bg_operators");
        getDrawableId(context, "qg_bg_operators_l");
        getDrawableId(context, "qg_bg_operators_l_sel");
        getDrawableId(context, "qg_bg_operators_m");
        getDrawableId(context, "qg_bg_operators_m_sel");
        getDrawableId(context, "qg_bg_operators_r");
        getDrawableId(context, "qg_bg_operators_r_sel");
        getDrawableId(context, "qg_bind_valid_bg");

        getDrawableId(context, "qg_bt_switch_account_selected");
        getDrawableId(context, "qg_bt_swithc_account_bg");
        getDrawableId(context, "qg_btn_avatar_item");
        getDrawableId(context, "qg_btn_avatar_item_selected");
        getDrawableId(context, "qg_btn_avatar_item_selector");
        getDrawableId(context, "qg_btn_text_color_selector_01");
        getDrawableId(context, "qg_btn_txt_sel");

        getDrawableId(context, "qg_check_box_selector");
        getDrawableId(context, "qg_clear_b_bg");
        getDrawableId(context, "qg_clear_t_bg");
        getDrawableId(context, "qg_down_prog");
        getDrawableId(context, "qg_down_prog_bg");
        getDrawableId(context, "qg_down_prog_content");
        getDrawableId(context, "qg_edit_4_corner");
        getDrawableId(context, "qg_edit_down_corner_bg");

        getDrawableId(context, "qg_edit_no_corner");
        getDrawableId(context, "qg_edit_up_corner_bg");
        getDrawableId(context, "qg_float_txt_selector");
        getDrawableId(context, "qg_float_user_mid_selector");
        getDrawableId(context, "qg_input_divider");
        QGMainActivity.DrawableIds.inputDividerS = getDrawableId(context, "qg_input_divider_s");
        getDrawableId(context, "qg_input_frame");
        getDrawableId(context, "qg_land_order_desc_bg");
        getDrawableId(context, "qg_land_order_list_divider");

        getDrawableId(context, "qg_login_bottom_corner");
        getDrawableId(context, "qg_login_bottom_corner_selected");
        getDrawableId(context, "qg_login_more_bg");
        getDrawableId(context, "qg_logout_bg");
        getDrawableId(context, "qg_logout_bg_selected");
        getDrawableId(context, "qg_logout_selector");
        getDrawableId(context, "qg_logout_txt_selector");
        getDrawableId(context, "qg_more_login_bg_selector");

        getDrawableId(context, "qg_more_login_des_txt_selector");
        getDrawableId(context, "qg_more_login_login_selector");
        getDrawableId(context, "qg_more_login_next_selector");
        getDrawableId(context, "qg_more_login_onekey_selector");
        getDrawableId(context, "qg_more_login_phone_selector");
        getDrawableId(context, "qg_more_login_title_selector");
        getDrawableId(context, "qg_more_tpye_title_selector");
        getDrawableId(context, "qg_no_corner_box");
        getDrawableId(context, "qg_normal_btn_selector");
        getDrawableId(context, "qg_order_divider_strockline");
        getDrawableId(context, "qg_pay_btn_submit_selector");
        getDrawableId(context, "qg_pay_check_selector");
        getDrawableId(context, "qg_pay_desc_frame");
        getDrawableId(context, "qg_pay_lv_item_bg");
        getDrawableId(context, "qg_progressbar");
        getDrawableId(context, "qg_radio_gender");
        getDrawableId(context, "qg_re_valid_bg");
        // roundCornerWhite and the other drawable fields hold resource ids, not Drawable objects.
        // Turning an id into a Drawable goes through getDrawable or ContextCompat.getDrawable,
        // which throw Resources.NotFoundException when given 0.
        QGMainActivity.DrawableIds.roundCornerWhite = getDrawableId(context, "qg_round_corner_white");
        getDrawableId(context, "qg_service_toolbar_btn_my_selector");
        getDrawableId(context, "qg_service_toolbar_btn_normal_selector");
        getDrawableId(context, "qg_service_toolbar_btn_post_selector");
        getDrawableId(context, "qg_sub_frame_bg");
        getDrawableId(context, "qg_switch_account_bg_selector");
        getDrawableId(context, "qg_title_bg");
        getDrawableId(context, "qg_title_error_bg");
        getDrawableId(context, "qg_update_b_ll_bg");

        getDrawableId(context, "qg_update_bt_selector");
        getDrawableId(context, "qg_update_bt_txt_color_sel");
        getDrawableId(context, "qg_update_l_bt_bg");
        getDrawableId(context, "qg_update_l_bt_bg_selected");
        getDrawableId(context, "qg_update_l_bt_bg_selector");
        getDrawableId(context, "qg_update_r_bt_bg");
        getDrawableId(context, "qg_update_r_bt_bg_selected");
        getDrawableId(context, "qg_update_r_bt_bg_selector");
        getDrawableId(context, "qg_usercenter_customer_selector");
        getDrawableId(context, "qg_usercenter_item_selector");
        QGMainActivity.DrawableIds.validBg = getDrawableId(context, "qg_valid_bg");

        QGMainActivity.DrawableIds.validBgUnable = getDrawableId(context, "qg_valid_bg_unable");
        getDrawableId(context, "qg_view_bg");
        getDrawableId(context, "qg_more_frame_next_selector");
        getDrawableId(context, "qg_more_frame_selector");
        QGMainActivity.DrawableIds.iconQuestionUpload = getDrawableId(context, "qg_icon_question_upload");
        QGMainActivity.DrawableIds.iconDelete = getDrawableId(context, "qg_icon_delete");
        getDrawableId(context, "qg_account_login_poplist");
        getDrawableId(context, "qg_bg_payway_sel");
        getDrawableId(context, "qg_btn_bg");
        getDrawableId(context, "qg_btn_sel_bg");
        getDrawableId(context, "qg_download_prog_bg");
        getDrawableId(context, "qg_download_prog_content");
        // Names such as qg_float_user_left_ end with an underscore, and the lookup needs that
        // underscore. Dropping it searches for a different entry.
        getDrawableId(context, "qg_float_user_left_");
        getDrawableId(context, "qg_float_user_left_selected_");
        getDrawableId(context, "qg_float_user_right_");
        getDrawableId(context, "qg_float_user_right_selected_");
        getDrawableId(context, "qg_gender_checked");
        getDrawableId(context, "qg_icon_avatar");
        getDrawableId(context, "qg_icon_checkbox");
        getDrawableId(context, "qg_icon_checkbox_c");
        getDrawableId(context, "qg_icon_float_avatar");
        getDrawableId(context, "qg_icon_more_next");
        getDrawableId(context, "qg_icon_more_next_selected");
        getDrawableId(context, "qg_icon_one_key_devider");
        getDrawableId(context, "qg_icon_pay_alert");
        getDrawableId(context, "qg_icon_question_drop");
        getDrawableId(context, "qg_icon_updateing");
        getDrawableId(context, "qg_icon_updateing_sel");
        getDrawableId(context, "qg_icon_user_center_next");
        getDrawableId(context, "qg_land_selections_bg");
        getDrawableId(context, "qg_land_selections_sel");
        getDrawableId(context, "qg_order_land_list_devider");
        QGMainActivity.DrawableIds.orderMoreDown = getDrawableId(context, "qg_order_more_down");
        QGMainActivity.DrawableIds.orderMoreUp = getDrawableId(context, "qg_order_more_up");
        // Each pay-way icon in this block is a separate drawable with its own field, and none is
        // derived from another. Adding a new payment icon means adding a new lookup and field
        // here, as well as the image in the package.
        QGMainActivity.DrawableIds.paywayCftIcon = getDrawableId(context, "qg_payway_cft_icon");
        getDrawableId(context, "qg_payway_selector");
        getDrawableId(context, "qg_payway_un_selector");
        QGMainActivity.DrawableIds.paywayUserCards = getDrawableId(context, "qg_payway_user_cards");
        QGMainActivity.DrawableIds.paywayWxIcon = getDrawableId(context, "qg_payway_wx_icon");
        QGMainActivity.DrawableIds.paywayYlIcon = getDrawableId(context, "qg_payway_yl_icon");

        QGMainActivity.DrawableIds.paywayEcoIcon = getDrawableId(context, "qg_payway_eco_icon");
        QGMainActivity.DrawableIds.paywayZfbIcon = getDrawableId(context, "qg_payway_zfb_icon");
        QGMainActivity.DrawableIds.paywayZfbMiniIcon = getDrawableId(context, "qg_payway_zfb_mini_icon");
        getDrawableId(context, "qg_checkbox_btn");

        getDrawableId(context, "qg_more_frame_next");
        getDrawableId(context, "qg_more_frame_next_selected");
        getDrawableId(context, "qg_sdk_icon_alert");
        QGMainActivity.DrawableIds.sdkIconBack = getDrawableId(context, "qg_sdk_icon_back");
        getDrawableId(context, "qg_sdk_icon_clear");
        QGMainActivity.DrawableIds.sdkIconClose = getDrawableId(context, "qg_sdk_icon_close");
        getDrawableId(context, "qg_sdk_icon_close_alert");
        getDrawableId(context, "qg_sdk_icon_close_green");
        getDrawableId(context, "qg_sdk_icon_commit");
        getDrawableId(context, "qg_sdk_icon_commit_selected");
        getDrawableId(context, "qg_sdk_icon_correct");
        QGMainActivity.DrawableIds.sdkIconDown = getDrawableId(context, "qg_sdk_icon_down");
        getDrawableId(context, "qg_sdk_icon_login");
        getDrawableId(context, "qg_sdk_icon_login_clicked");
        getDrawableId(context, "qg_sdk_icon_more_account_down");
        getDrawableId(context, "qg_sdk_icon_next");
        getDrawableId(context, "qg_sdk_icon_next_clicked");
        getDrawableId(context, "qg_sdk_icon_progress");
        getDrawableId(context, "qg_sdk_icon_question_record");
        getDrawableId(context, "qg_sdk_icon_question_record_selected");
        getDrawableId(context, "qg_sdk_icon_questions");
        getDrawableId(context, "qg_sdk_icon_questions_selected");
        getDrawableId(context, "qg_sdk_icon_regist");
        getDrawableId(context, "qg_sdk_icon_regist_clicked");
        getDrawableId(context, "qg_sdk_icon_sms_verify");
        getDrawableId(context, "qg_sdk_icon_sms_verify_clicked");
        QGMainActivity.DrawableIds.sdkIconUp = getDrawableId(context, "qg_sdk_icon_up");
        getDrawableId(context, "qg_sdk_login");
        // The floating-menu drawables come in gray and green pairs. Each member is a separate
        // drawable with its own field, and nothing here links the two, so choosing gray or green
        // is left to the code that reads these fields.
        QGMainActivity.DrawableIds.floatMainIcon = getDrawableId(context, "qg_float_main_icon");
        QGMainActivity.DrawableIds.floatMainBoard = getDrawableId(context, "qg_float_main_board");
        QGMainActivity.DrawableIds.floatMainIconHalfRs = getDrawableId(context, "qg_float_main_icon_half_rs");
        QGMainActivity.DrawableIds.floatMainIconHalfLs = getDrawableId(context, "qg_float_main_icon_half_ls");
        QGMainActivity.DrawableIds.floatMenuCustomerGray = getDrawableId(context, "qg_float_menu_customer_gray");
        QGMainActivity.DrawableIds.floatMenuCustomerGreen = getDrawableId(context, "qg_float_menu_customer_green");
        QGMainActivity.DrawableIds.floatMenuUserCenterGray = getDrawableId(context, "qg_float_menu_user_center_gray");
        QGMainActivity.DrawableIds.floatMenuUserCenterGreen = getDrawableId(context, "qg_float_menu_user_center_green");
        getDrawableId(context, "qg_float_menu_gift_gray");
        getDrawableId(context, "qg_float_menu_gift_green");

        // Color ids are looked up with type color, which covers plain color values and color state
        // list files. An id must be turned into a color with getColor or ContextCompat.getColor
        // before use. For example, an id such as 0x7f050012 passed straight to setTextColor would
        // be read as ARGB 0x7f050012, a half-transparent near-black, not the color defined in the
        // resource.
        getColorId(context, "B_black");
        getColorId(context, "C_white");
        getColorId(context, "base_black");

        getColorId(context, "base_white");
        getColorId(context, "border_color");
        getColorId(context, "qg_bg_error");
        getColorId(context, "qg_sub_content_gray");
        getColorId(context, "qg_color_content_gray");
        getColorId(context, "qg_color_divider_gray");
        getColorId(context, "qg_color_login_divider");
        getColorId(context, "qg_color_more_frame_bg");

        getColorId(context, "qg_color_more_frame_bg_selcted");
        getColorId(context, "qg_color_more_frame_txt");
        getColorId(context, "qg_color_more_sub_title");
        getColorId(context, "qg_color_more_title");
        // colorTxtRead, and textWhite, txtBlack, txtMainGreen, txtOrange and txtSubGray further
        // down, are ColorIds fields filled with color resource ids. Like the others, each needs
        // resolving to an ARGB value before it can be drawn.
        QGMainActivity.ColorIds.colorTxtRead = getColorId(context, "qg_color_txt_read");
        getColorId(context, "qg_color_update_title");
        getColorId(context, "qg_frame_pay_gray");
        getColorId(context, "qg_item_bg_gray");
        getColorId(context, "qg_main_frame");
        getColorId(context, "qg_more_type");

        getColorId(context, "qg_primary_content");
        getColorId(context, "qg_sub_content_green");
        QGMainActivity.ColorIds.textWhite = getColorId(context, "qg_text_white");
        QGMainActivity.ColorIds.txtBlack = getColorId(context, "qg_txt_black");
        QGMainActivity.ColorIds.txtMainGreen = getColorId(context, "qg_txt_main_green");
        QGMainActivity.ColorIds.txtOrange = getColorId(context, "qg_txt_orange");
        getColorId(context, "qg_txt_pay_gray");
        getColorId(context, "qg_txt_sub_btn_green");

        QGMainActivity.ColorIds.txtSubGray = getColorId(context, "qg_txt_sub_gray");
        getColorId(context, "translate");

        // Style ids are looked up with type style, and the match is case-sensitive, so
        // qg_PopupAnimation must keep its capital letters. An absent style yields 0. Some APIs
        // accept 0 without error, such as the Dialog constructor, which then uses the default
        // dialog theme, so a missing style may only show as a different look.
        QGMainActivity.StyleIds.PopupAnimation = getStyleId(context, "qg_PopupAnimation");
        getStyleId(context, "QGTransparent");
        QGMainActivity.StyleIds.selectorDialog = getStyleId(context, "qg_selectorDialog");
        getStyleId(context, "qg_down_prog");

        // Dimension ids are looked up with type dimen and hold resource ids, not sizes. A size
        // comes from reading the id. For example, a 15dp dimen on a density-1.5 screen gives 22.5
        // from getDimension, 22 from getDimensionPixelOffset, which truncates, and 23 from
        // getDimensionPixelSize, which rounds.
        QGMainActivity.DimenIds.inputTxtH = getDimenId(context, "qg_input_txt_h");
        QGMainActivity.DimenIds.wigitMarginTBig = getDimenId(context, "qg_wigit_margin_t_big");
        QGMainActivity.DimenIds.faqCommitContentMarginL = getDimenId(context, "qg_faq_commit_content_margin_l");
        // payTypeItemHeight and payTypeItemSpacing on the next line are converted per device. At
        // density 2.0, a 50dp height and an 8dp spacing come out as 100 and 16 pixels from
        // getDimensionPixelSize. A layout built from these fields scales with the screen, as long
        // as every read goes through the id.
        QGMainActivity.DimenIds.payTypeItemHeight = getDimenId(context, "qg_pay_type_item_height");
        QGMainActivity.DimenIds.payTypeItemSpacing = getDimenId(context, "qg_pay_type_item_spacing");

        // The array lookup is written inline rather than through a helper, but makes the same
        // getIdentifier call with type array. That one type is shared by string-array,
        // integer-array and plain array resources. Reading it with getStringArray gives the list,
        // and getStringArray throws Resources.NotFoundException when the id is 0.
        QGMainActivity.ArrayIds.questionType = context.getResources().getIdentifier("qg_stra_question_type", "array", context.getPackageName());
        // The product's settings ship in the assets beside these resources.
        com.torrora.android.sdk.QuickGameSDKImpl.getInstance().loadSettings(context);
        // loadSettings runs only after every holder field has been written, and before the flag is
        // set. A throw from loadSettings therefore leaves the flag false, and the next call
        // repeats every lookup and tries the settings load again. After a successful run,
        // loadSettings is not reached from here again.
        initialized = true;
    }

    /**
     * Passes the bare name, the type string and the context's package to getIdentifier.
     * getIdentifier also accepts a qualified name of the form package:type/entry, in which case
     * the type and package arguments are ignored. getStringId(context, "android:string/ok")
     * therefore resolves the platform's own string rather than one in the app. An unmatched name
     * returns 0 instead of throwing.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Same lookup with type layout. Each call searches the resource table by string, which costs
     * far more than reading an int field. Code that needs a layout repeatedly, such as a list
     * adapter, should read the cached LayoutIds field rather than call this again.
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Same lookup with type id. The number returned is what setId and findViewById work with. The
     * search stays within the context's package unless the name is qualified, so an id declared
     * only in another package returns 0 here.
     */
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Same lookup with type drawable. There is no fallback to mipmap or to platform drawables, so
     * either of those needs a different type or a fully qualified name such as one starting with
     * android:drawable/.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Same lookup with type color. It returns an id for both a single color value and a color
     * state list. Which of the two it is only becomes clear when the id is read, through getColor
     * or getColorStateList.
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * Same lookup with type style. The result is a style resource id, as taken by theme and
     * animation-style parameters. An absent name gives 0, not an exception.
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
    /**
     * Same lookup with type dimen. The returned id is converted to a size only when read, through
     * getDimension, getDimensionPixelOffset or getDimensionPixelSize, each of which throws
     * Resources.NotFoundException on 0.
     */
    public static int getDimenId(Context context,String name){
        return context.getResources().getIdentifier(name,"dimen",context.getPackageName());
    }
}
