/*
 * Wraps account, registration and binding endpoints as RxJava Flowables; the service proxies are
 * built once in the constructor, and the client type is fixed at 1 or 2 for every request body
 * that carries one. Most methods only build a request and apply YxSchedulers.httpTransformer.
 * Calls whose results are persisted add a map step, either a mapper class or the shared
 * mLoginCallback, which writes local account rows and shared preferences before the subscriber
 * sees the result. switchAccount is the one method that subscribes by itself instead of returning
 * a Flowable.
 */
package com.allalix.user;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.career.elective.ElectiveService;
import com.allalix.yxrequest.config.ConfigService;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.LoginType;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.AccountBalance;
import com.allalix.yxrequest.regions.RegionsService;
import com.allalix.yxrequest.regions.entity.Province;
import com.allalix.yxrequest.regions.entity.School;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.userCenter.request.SendBindMsgTokenReq;
import com.allalix.yxrequest.userRegister.entity.ActiveInfo;
import com.allalix.yxrequest.userRegister.entity.BindStudent;
import com.allalix.yxrequest.userRegister.entity.BindWeChatPhoneMsgReq;
import com.allalix.yxrequest.userRegister.entity.BindWeChatUserInfo;
import com.allalix.yxrequest.userRegister.entity.FdToken;
import com.allalix.yxrequest.userRegister.entity.StudentInfo;
import com.allalix.yxrequest.userRegister.importedUsers.ImportedUsersService;
import com.allalix.yxrequest.userRegister.nativeUsers.NativeUsersService;
import com.allalix.yxrequest.userRegister.request.BindAccount;
import com.allalix.yxrequest.userRegister.request.BindPhoneReq;
import com.allalix.yxrequest.userRegister.request.BindStudentIdReq;
import com.allalix.yxrequest.userRegister.request.BindWeChatReq;
import com.allalix.yxrequest.userRegister.request.CancelAccountReq;
import com.allalix.yxrequest.userRegister.request.ChangeBindStudentIdReq;
import com.allalix.yxrequest.userRegister.request.ChangePhoneReq;
import com.allalix.yxrequest.userRegister.request.CheckPhoneReq;
import com.allalix.yxrequest.userRegister.request.JgCheckPhoneReq;
import com.allalix.yxrequest.userRegister.request.OneClickReq;
import com.allalix.yxrequest.userRegister.request.SendMsgReq;
import com.allalix.yxrequest.userRegister.request.TokenPwdReq;
import com.allalix.yxrequest.userRegister.request.VirtualBindStudentIdReq;
import com.allalix.yxrequest.users.UsersService;
import com.allalix.yxrequest.users.entity.CaptchaData;
import com.allalix.yxrequest.users.entity.CareerToken;
import com.allalix.yxrequest.users.entity.CareerWxUserInfo;
import com.allalix.yxrequest.users.entity.LoginInfo;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;
import com.allalix.yxrequest.users.entity.MatchUserInfo;
import com.allalix.yxrequest.users.entity.MsgToken;
import com.allalix.yxrequest.users.entity.PushTagInfo;
import com.allalix.yxrequest.users.entity.VirtualStudent;
import com.allalix.yxrequest.users.request.BindStudentReq;
import com.allalix.yxrequest.users.request.ChangePasswordReq;
import com.allalix.yxrequest.users.request.CheckPwdMsgReq;
import com.allalix.yxrequest.users.request.LoginReq;
import com.allalix.yxrequest.users.request.ResetPwdReq;
import com.allalix.yxrequest.users.request.WeChatLoginReq;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class UserTask {

  private UsersService usersService;
  private UserCenterService userCenterService;
  private NativeUsersService nativeUsersService;
  private ImportedUsersService importedUsersService;
  private ConfigService configService;
  private RegionsService regionsService;
  private ElectiveService electiveService;
  private PaymentsService paymentsService, paymentsServiceAlt;
  private NativeUsersService nativeUsersServiceAlt;

  /**
   * 1 when HfsApp reports a student client, otherwise 2. It is read once in the constructor and
   * sent in SendMsgReq, CheckPwdMsgReq and the token requests built here, and as text in
   * matchStudent.
   */
  private int clientType;


  public UserTask() {
    usersService = ServiceCreator.createService(UsersService.class);
    userCenterService = ServiceCreator.createService(UserCenterService.class);
    nativeUsersService = ServiceCreator.createService(NativeUsersService.class);
    importedUsersService = ServiceCreator.createService(ImportedUsersService.class);
    configService = ServiceCreator.createService(ConfigService.class);
    regionsService = ServiceCreator.createService(RegionsService.class);
    electiveService = ServiceCreator.createService(ElectiveService.class);
    paymentsService = ServiceCreator.createService(PaymentsService.class);
    paymentsServiceAlt = ServiceCreator.createServiceWithUrl(PaymentsService.class, ServiceCreator.BASE_URL);
    nativeUsersServiceAlt = ServiceCreator.createServiceWithUrl(NativeUsersService.class, ServiceCreator.BASE_URL);
    clientType = HfsApp.getInstance().isStudentClient() ? 1 : 2;
  }


  // 保存本地账号并记录当前登录用户
  private Function3<String, String, String,Unit> mLoginCallback = new Function3<String, String, String, Unit>() {
    // Builds an account row with the current time, true in the fourth slot, LoginType.HFS and no
    // sixth value, saves it and resets the DAO session. It then stores a new LoginInfo holding
    // only the userId, rather than the one the server returned, followed by the account name. It
    // is invoked from the map steps of bindPhone and oneClickLogin; the Unit return only satisfies
    // Function3.
    @Override
    public Unit invoke(String account, String pwd, String userId) {
      AccountDb acc = new AccountDb(account, pwd, System.currentTimeMillis(),
          true, LoginType.HFS.getValue(), null, userId);
      AccountDaoImpl.Companion.save(acc);
      HfsApp.resetDaoSession();
      LoginInfo loginInfo = new LoginInfo();
      loginInfo.setUserId(userId);
      HfsCommonPref.saveLoginInfo(loginInfo);
      HfsCommonPref.saveAccount(account);
      return Unit.INSTANCE;
    }
  };


  /**
   * Applies subscribeOn(io) after the shared HTTP transformer; nothing from the balance is stored
   * locally.
   */
  public Flowable<YxHttpResult<AccountBalance>> loadAccountBalance() {
    return paymentsService
        .getAccountBalance()
        .compose(YxSchedulers.httpTransformer())
        .subscribeOn(Schedulers.io());
  }


  /**
   * Calls deleteAccount directly, whereas cancelAccount only submits a cancellation questionnaire.
   * No local account rows or preferences are cleared here.
   */
  public Flowable<YxHttpResult> cancelAccountTwo() {
    return nativeUsersService.deleteAccount()
        .compose(YxSchedulers.httpTransformer());
  }

  /**
   * No httpTransformer here: subscribeOn(io) is followed by UserSnapshotMapper, which saves a
   * successful non-null snapshot before the result reaches the subscriber.
   */
  public Flowable<YxHttpResult<UserSnapshot>> loadUserSnapshot(String userId) {
    return userCenterService.getUserSnapshot(userId)
        .subscribeOn(Schedulers.io())
        .map(UserSnapshotMapper.instance);
  }

  /**
   * Seven senders in this class build the same SendMsgReq(clientType, phone, hash) and differ only
   * in the endpoint they call. This one and sendNativeMsgCaptcha both use nativeUsersService but
   * hit different calls, so choose a sender by its endpoint, not by its name.
   */
  public Flowable<YxHttpResult<CaptchaData>> sendNativeCaptcha(String phone, String hash) {
    SendMsgReq phoneEntity = new SendMsgReq(clientType, phone, hash);
    return nativeUsersService.sendBusinessVerificationMsg(phoneEntity)
        .compose(YxSchedulers.httpTransformer());
  }

  public Flowable<YxHttpResult<List<Province>>> loadProvinces() {
    return regionsService.getProvinces()
        .compose(YxSchedulers.httpTransformer());
  }

  /**
   * 获取验证码
   */

  public Flowable<YxHttpResult<CaptchaData>> sendMsgCaptcha(String phone, String hash) {
    SendMsgReq phoneEntity = new SendMsgReq(clientType, phone, hash);
    return usersService
        .sendMsgCaptcha(phoneEntity)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<CaptchaData>> sendNativeMsgCaptcha(String phone, String hash) {
    SendMsgReq phoneEntity = new SendMsgReq(clientType, phone, hash);
    return nativeUsersService.sendVerificationMsg(phoneEntity)
        .compose(YxSchedulers.httpTransformer());
  }

  /**
   * The token is serialized with JsonUtils.toJson, whereas bindPhone uses toJsonString. On
   * success, ActiveInfoMapper saves the phone as the account along with the returned student id.
   * No scheduler or transformer is applied to this chain.
   */
  public Flowable<YxHttpResult<ActiveInfo>> bindImportedPhone(String phone, String hash) {
    BindPhoneReq.ImportedMsgToken token = new BindPhoneReq.ImportedMsgToken(clientType, phone, hash);
    BindPhoneReq req = new BindPhoneReq(JsonUtils.toJson(token));
    return importedUsersService.submitVerificationStatus(req)
        .map(new ActiveInfoMapper(phone));
  }


  /**
   * clientType is turned into text by concatenation, so 2 becomes "2". The raw result is returned
   * with no transformer and nothing saved, unlike bindStudent.
   */
  public Flowable<YxHttpResult<MatchStudentInfo>> matchStudent(String phone, String hash) {
    return usersService.matchStudent(clientType + "", phone, hash);
  }


  /**
   * The request carries the fixed value 2 where other requests here pass clientType, so a student
   * client sends 2 as well. The result is returned raw, without a transformer.
   */
  public Flowable<YxHttpResult> resetPassword(String phone, String pwd) {

    ResetPwdReq req = new ResetPwdReq(2, phone, pwd);
    return usersService.resetPassword(req);
  }


  /**
   * The CheckPwdMsgReq carries clientType, phone and hash and goes to requestUnbindWechatPhoneMsg.
   * loadMsgToken builds the same request type for a different endpoint.
   */
  public Flowable<YxHttpResult> checkPasswordMsg(String phone, String hash) {
    CheckPwdMsgReq req = new CheckPwdMsgReq(clientType, phone, hash);

    return nativeUsersService.requestUnbindWechatPhoneMsg(req)
        .compose(YxSchedulers.httpTransformer());

  }

  public Flowable<YxHttpResult<CaptchaData>> sendBindMsgCaptcha(String phone, String hash) {
    SendMsgReq phoneEntity = new SendMsgReq(clientType, phone, hash);
    return userCenterService.sendBindMsgToken(phoneEntity)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<CaptchaData>> sendLoginCaptcha(String phone, String hash) {
    SendMsgReq phoneEntity = new SendMsgReq(clientType, phone, hash);
    return nativeUsersService.sendBindWechatMsg(phoneEntity)
        .compose(YxSchedulers.httpTransformer());
  }

  public Flowable<YxHttpResult<CaptchaData>> sendVerifyCaptcha(String phone, String hash) {
    SendMsgReq phoneEntity = new SendMsgReq(clientType, phone, hash);
    return nativeUsersService.sendUnbindWechatMsg(phoneEntity)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<CaptchaData>> sendImportedCaptcha(String phone, String hash) {
    SendMsgReq phoneEntity = new SendMsgReq(clientType, phone, hash);
    return importedUsersService.sendVerificationMsg(phoneEntity)
        .compose(YxSchedulers.httpTransformer());
  }


  /**
   * Returned exactly as the service gives it, with no transformer and no local save even though it
   * yields a LoginInfo; checkJgPhone behaves the same way.
   */
  public Flowable<YxHttpResult<LoginInfo>> checkPhone(CheckPhoneReq req) {

    return nativeUsersService.checkOneClickPhone(req);
  }

  public Flowable<YxHttpResult<List<BindStudent>>> loadBindStudents(String schoolId, String name) {

    return nativeUsersService.getMatchedStudents(schoolId, name)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<LoginInfo>> checkJgPhone(JgCheckPhoneReq req) {

    return nativeUsersService.checkJgPhone(req);
  }


  /**
   * 获取fdtoken
   */
  public Flowable<YxHttpResult<FdToken>> loadFdToken() {
    return nativeUsersService.getFdToken();
  }


  /**
   * 获取学校配置信息
   */
  public Flowable<YxHttpResult<SchoolConfig>> loadSchoolConfig() {
    // SchoolConfigMapper runs after subscribeOn(io), so a successful config is written to
    // preferences before the subscriber receives it.
    return configService.getSchoolConfig()
        .subscribeOn(Schedulers.io())
        .map(SchoolConfigMapper.instance);
  }

  public Flowable<YxHttpResult<PushTagInfo>> loadPushTags() {
    return usersService.getPushTags()
        .compose(YxSchedulers.httpTransformer());
  }



  public Flowable<YxHttpResult> cancelAccount(CancelAccountReq req) {
    return nativeUsersService.submitCancelQuestionnaire(req)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<List<School>>> loadSchools(String provinceId, String cityId, String regionId) {
    return regionsService.getSchools(provinceId, cityId, regionId)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult> bindWeChatPhone(String phone, String hash, String openId) {
    BindWeChatPhoneMsgReq req = new BindWeChatPhoneMsgReq(clientType, phone, hash, openId);
    return nativeUsersService.requestBindWechatPhoneMsg(req)
        .compose(YxSchedulers.httpTransformer());
  }

  /**
   * loginType only goes into the request; HfsLoginMapper records the local account as
   * LoginType.HFS whatever value is passed. It also stores results with code 10 or 11, not only
   * successes.
   */
  public Flowable<YxHttpResult<LoginInfo>> login(String account, String password, int loginType) {
    LoginReq req = new LoginReq(account, password, loginType);
    return usersService
        .login(req)
        .subscribeOn(Schedulers.io())
        .map(new HfsLoginMapper(account, password));
  }

  public Flowable<YxHttpResult> setTokenPassword(String token, String password) {

    return nativeUsersService.resetPasswordByToken(new TokenPwdReq(token, password))
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<VirtualStudent>> loadVirtualStudent() {
    return usersService.getVirtualStudent()
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<CareerToken>> loadCareerToken() {
    return usersService.getCareerToken()
        .compose(YxSchedulers.httpTransformer());
  }


  /**
   * The message code goes into the slot other callers fill with hash. The token result is returned
   * raw, without a transformer.
   */
  public Flowable<YxHttpResult<MsgToken>> loadMsgToken(String phone, String msg) {
    CheckPwdMsgReq req = new CheckPwdMsgReq(clientType, phone, msg);
    return usersService.getMsgToken(req);
  }


  public Flowable<YxHttpResult<CareerWxUserInfo>> loadCareerWxUserInfo() {
    return electiveService.getCareerWxUserInfo()
        .compose(YxSchedulers.httpTransformer());
  }


  /**
   * The openId is handed to WeChatInfoMapper, which stores it beside the server's login name
   * rather than as the account. Results with code 11 are stored as well.
   */
  public Flowable<YxHttpResult<LoginInfo>> loginWeChat(String openId, int loginType) {
    WeChatLoginReq req = new WeChatLoginReq(openId, loginType);
    return usersService.weChatLogin(req)
        .subscribeOn(Schedulers.io())
        .map(new WeChatInfoMapper(openId));

  }

  /**
   * Reads every stored account once per subscription, emits a single filtered list, then
   * completes; with nothing stored, the emitted list is empty rather than an error. No scheduler
   * is set, so the database read runs on whichever thread subscribes.
   */
  public Flowable<List<AccountDb>> loadLocalAccounts() {

    return Flowable.create(e -> {
          List<AccountDb> accounts = new ArrayList<>();
          List<AccountDb> rawAccounts = AccountDaoImpl.Companion.getAll();
          if (!ListUtils.isEmpty(rawAccounts)) {

            // 只保留有登录类型且非B端的账号
            for (AccountDb accountDb : rawAccounts) {
              // The null test comes first, so rows with no login type are dropped before being
              // compared with LoginType.B_PORT.
              if (accountDb.getLoginType() != null && accountDb.getLoginType() != LoginType.B_PORT.getValue()) {
                accounts.add(accountDb);
              }
            }

          }
          e.onNext(accounts);
          e.onComplete();

        }
        , BackpressureStrategy.BUFFER);
  }


  /**
   * Fire-and-forget: the method subscribes itself and returns at once, so callers get no signal
   * when the switch completes or fails. Inside the map step, the student database is reset before
   * AccountDaoImpl switches to the given user id; the emitted true only satisfies map.
   */
  public void switchAccount(String userId) {
    Flowable.just(userId)
        .compose(YxSchedulers.ioTransformer())
        .map(s -> {
          StudentDataBase.Companion.reset();
          AccountDaoImpl.Companion.switchTo(s);
          return true;
        })
        .subscribe(YxSubscriber.empty());
  }


  /**
   * New password comes first and old second, both here and in ChangePasswordReq. Both are Strings,
   * so the compiler would not catch them swapped at a call site.
   */
  public Flowable<YxHttpResult> changePassword(String newPassword, String oldPassword) {
    ChangePasswordReq req = new ChangePasswordReq(newPassword, oldPassword);
    return usersService.changePassword(req)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult> changePhone(String phone, String hash) {
    return nativeUsersService.changePhone(new ChangePhoneReq(phone, hash))
        .compose(YxSchedulers.httpTransformer());
  }

  /**
   * The invitation code must be set on the token before toJsonString, because only the serialized
   * string travels in the request. On success with data, mLoginCallback records phone and pwd as
   * the current local account under the server's userId. This runs inside map after
   * subscribeOn(io), before the subscriber sees the result.
   */
  public Flowable<YxHttpResult<LoginInfo>> bindPhone(String phone, String pwd, String
      hash, String invitationCode) {
    BindPhoneReq.NativeMsgToken token = new BindPhoneReq.NativeMsgToken(clientType, phone, hash, pwd);
    token.setInvitationCode(invitationCode);
    BindPhoneReq req = new BindPhoneReq(JsonUtils.toJsonString(token));
    return nativeUsersService.activate(req)
        .subscribeOn(Schedulers.io())
        .map(result -> {
          if (result.isSuccess()) {
            LoginInfo loginInfo = result.getData();
            if (loginInfo != null) {
              mLoginCallback.invoke(phone, pwd, loginInfo.getUserId());
            }
          }

          return result;
        });
  }

  public Flowable<YxHttpResult<CaptchaData>> loadCaptcha(String phone) {
    return usersService.getCaptcha(phone)
        .compose(YxSchedulers.httpTransformer());
  }

  public Flowable<YxHttpResult<List<BindStudent>>> loadNativeBindStudents(String name, String
      grade, String provinceId) {
    return nativeUsersService.getMatchedStudentsByGrade(name, grade, provinceId)
        .compose(YxSchedulers.httpTransformer());
  }


  public Flowable<YxHttpResult<MatchUserInfo>> loadMatchUser(int platform, String title) {
    return usersService.matchUser(platform, title)
        .compose(YxSchedulers.httpTransformer());
  }


  /**
   * loginName is not sent; only MatchStudentMapper uses it, as the key under which the binding is
   * stored. The request carries student name, school id and class number.
   */
  public Flowable<YxHttpResult<MatchStudentInfo>> bindStudent(String loginName, String
      studentName, String schoolId, String classNo) {
    return usersService.bindStudent(new BindStudentReq(studentName, schoolId, classNo))
        .subscribeOn(Schedulers.io())
        .map(new MatchStudentMapper(loginName));
  }


  /**
   * Called by MatchStudentMapper, which ignores this return value and passes on its own argument.
   * The raw YxHttpResult forces a cast to MatchStudentInfo. On success, it writes the student id,
   * the binding keyed by loginName with identity type and code, and the promotion pop-up flag to
   * preferences. A failed result writes nothing.
   */
  static YxHttpResult saveMatchStudentInfo(String loginName,YxHttpResult result)throws Exception{
    if (result.isSuccess()) {
      MatchStudentInfo info = (MatchStudentInfo) result.getData();
      HfsCommonPref.saveStudentId(info.getStudentId());
      HfsCommonPref.saveStudentBinding(loginName, info.getIdentityType(), info.getIdentityCode());
      HfsCommonPref.setBindPromotionPopUp(info.isBindPromotionPopUp());
    }

    return result;
  }


  public Flowable<YxHttpResult> changeBindStudentId(String oldId, String newId, String schoolId) {
    return nativeUsersService.changeBindStudent(new ChangeBindStudentIdReq(oldId, newId, schoolId))
        .compose(YxSchedulers.httpTransformer());
  }


  /**
   * Unlike bindPhone, the map step comes after httpTransformer, so mLoginCallback runs on whatever
   * thread the transformer delivers on. The account and password stored come from req, not from
   * the response.
   */
  public Flowable<YxHttpResult<LoginInfo>> oneClickLogin(OneClickReq req) {

    return nativeUsersService.oneClickActivate(req)
        .compose(YxSchedulers.httpTransformer())
        .map(result -> {
          if (result.isSuccess()) {
            LoginInfo loginInfo = result.getData();
            if (loginInfo != null) {
              mLoginCallback.invoke(req.getPhone(), req.getPassword(), loginInfo.getUserId());
            }
          }

          return result;
        });
  }

  /**
   * Uses the same activate endpoint as bindPhone, but the verification code sits in the hash slot
   * and the password is empty. The openId and fromQQ flag go into the request, and
   * WeChatLoginMapper stores the phone as the account with the openId as its source.
   */
  public Flowable<YxHttpResult<LoginInfo>> loginByNativePhone(String phone, String verifyCode, String openId
      , boolean fromQQ) {
    BindPhoneReq.NativeMsgToken token = new BindPhoneReq.NativeMsgToken(clientType, phone, verifyCode, "");
    BindPhoneReq req = new BindPhoneReq(JsonUtils.toJsonString(token), openId, fromQQ);
    return nativeUsersService.activate(req)
        .subscribeOn(Schedulers.io())
        .map(new WeChatLoginMapper(phone, openId));
  }

  public Flowable<YxHttpResult<BindWeChatUserInfo>> bindWeChat(String openId, boolean fromQQ) {
    return nativeUsersService.bindWechat(new BindWeChatReq(openId, fromQQ))
        .compose(YxSchedulers.httpTransformer());
  }


  /**
   * Goes through userCenterService.bindPhone, not the native activate call used by this class's
   * bindPhone.
   */
  public Flowable<YxHttpResult> sendBindMsg(String phone, String code) {
    return userCenterService.bindPhone(new SendBindMsgTokenReq(phone, code))
        .compose(YxSchedulers.httpTransformer());
  }

  /**
   * Called by SchoolConfigMapper. A config is saved only when the result is a success and its data
   * is non-null, and the result is returned as given.
   */
  static YxHttpResult saveSchoolConfig(YxHttpResult result)throws Exception {
    if(result.isSuccess()){
      SchoolConfig config = (SchoolConfig) result.getData();
      if(config!=null){
        HfsCommonPref.saveSchoolConfig(config);
      }
    }

    return result;
  }


  public Flowable<YxHttpResult<StudentInfo>> bindStudentId(String code) {
    return nativeUsersService.bindStudents(new BindStudentIdReq(code))
        .compose(YxSchedulers.httpTransformer());
  }


  /**
   * Nothing is stored locally after this bind, unlike bindStudent and bindStudentByNumber.
   */
  public Flowable<YxHttpResult> bindVirtualStudentId(String schoolId, String classNo, String studentName, int identityType) {
    return nativeUsersService.bindRealStudent(new VirtualBindStudentIdReq(schoolId, classNo, studentName, identityType))
        .compose(YxSchedulers.httpTransformer());

  }


  // == bind by certificate (user.bind.presenter.BindStudentPresenter)

  /**
   * The students found for a real name and a number (exam/student number), one a school.
   */
  public Flowable<YxHttpResult<MatchStudentInfo>> loadMatchedStudents(int identityType, String studentName, String number) {
    // Nothing is saved here; storing happens only when bindStudentByNumber binds one of the
    // matches.
    return usersService.getMatchedStudents(identityType, studentName, number)
        .compose(YxSchedulers.httpTransformer());
  }

  /**
   * Binds the matched student by the number it was found with; the answer's student and identity
   * are saved (MatchStudentMapper) under the name.
   */
  public Flowable<YxHttpResult<MatchStudentInfo>> bindStudentByNumber(String studentName, String studentId, String number) {
    // Uses the two-argument BindStudentReq, so the name itself is not sent in the request.
    return usersService.bindStudent(new BindStudentReq(studentId, number))
        .subscribeOn(Schedulers.io())
        .map(new MatchStudentMapper(studentName));
  }


  public Flowable<YxHttpResult<Object>> bindAccount(String code, String telephone, String captcha) {

    // Returned raw, without httpTransformer, and no binding state is saved locally.
    return nativeUsersService.bindStudentByAccount(new BindAccount(code, telephone, captcha));
  }


}
