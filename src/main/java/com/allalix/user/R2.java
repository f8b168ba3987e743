package com.allalix.user;

/**
 * ButterKnife's R2 for this module: the same ids as {@link R}, as constants usable in annotations
 * (in {@code @BindView}). Only the ids the module binds are listed.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        public static final int address_ll = R.id.address_ll;
        public static final int address_tv = R.id.address_tv;
        public static final int btn_bind = R.id.btn_bind;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_payment = R.id.btn_payment;
        public static final int constraint_layout = R.id.constraint_layout;
        public static final int credentialCommitBtn = R.id.credentialCommitBtn;
        public static final int et_account = R.id.et_account;
        public static final int et_certificate_number = R.id.et_certificate_number;
        public static final int et_name = R.id.et_name;
        public static final int et_note = R.id.et_note;
        public static final int et_password = R.id.et_password;
        public static final int et_phone = R.id.et_phone;
        public static final int et_real_name = R.id.et_real_name;
        public static final int item_online_service = R.id.item_online_service;
        public static final int iv_bg_wait_pay = R.id.iv_bg_wait_pay;
        public static final int iv_bind_help = R.id.iv_bind_help;
        public static final int iv_large = R.id.iv_large;
        public static final int lineContainer = R.id.lineContainer;
        public static final int liveCardRecordRl = R.id.liveCardRecordRl;
        public static final int liveCourseContainerRl = R.id.liveCourseContainerRl;
        public static final int liveCoursePriceTv = R.id.liveCoursePriceTv;
        public static final int live_card_balance = R.id.live_card_balance;
        public static final int live_card_end_time_tv = R.id.live_card_end_time_tv;
        public static final int llClientView = R.id.llClientView;
        public static final int llGrade = R.id.llGrade;
        public static final int ll_bg_wait_pay = R.id.ll_bg_wait_pay;
        public static final int ll_common_questions = R.id.ll_common_questions;
        public static final int ll_common_questions_item = R.id.ll_common_questions_item;
        public static final int ll_order_detail_note = R.id.ll_order_detail_note;
        public static final int ll_pay_price_container = R.id.ll_pay_price_container;
        public static final int ll_question_types = R.id.ll_question_types;
        public static final int ll_question_types_item = R.id.ll_question_types_item;
        public static final int name_et = R.id.name_et;
        public static final int now_follow_tv = R.id.now_follow_tv;
        public static final int payPriceContainerLl = R.id.payPriceContainerLl;
        public static final int promotionPriceTv = R.id.promotionPriceTv;
        public static final int qrcodeIv = R.id.qrcodeIv;
        public static final int redPacketContainerRl = R.id.redPacketContainerRl;
        public static final int redPacketPriceTv = R.id.redPacketPriceTv;
        public static final int rl_bottom = R.id.rl_bottom;
        public static final int rl_need_pay = R.id.rl_need_pay;
        public static final int rl_order_detail_deduction = R.id.rl_order_detail_deduction;
        public static final int rl_order_detail_deduction_pay = R.id.rl_order_detail_deduction_pay;
        public static final int rl_order_detail_has_deductions = R.id.rl_order_detail_has_deductions;
        public static final int rl_order_detail_total_price = R.id.rl_order_detail_total_price;
        public static final int rl_vip_pay = R.id.rl_vip_pay;
        public static final int rv_good = R.id.rv_good;
        public static final int schoolCommitBtn = R.id.schoolCommitBtn;
        public static final int school_ll = R.id.school_ll;
        public static final int school_tv = R.id.school_tv;
        public static final int scoreCardPeriodTv = R.id.scoreCardPeriodTv;
        public static final int scoreCardRecordRl = R.id.scoreCardRecordRl;
        public static final int title = R.id.title;
        public static final int tvGrade = R.id.tvGrade;
        public static final int tv_bottom_bind_student = R.id.tv_bottom_bind_student;
        public static final int tv_bottom_wait_pay = R.id.tv_bottom_wait_pay;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_fudao_phone = R.id.tv_fudao_phone;
        public static final int tv_good_name = R.id.tv_good_name;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_order_detail_content = R.id.tv_order_detail_content;
        public static final int tv_order_detail_deduction_price = R.id.tv_order_detail_deduction_price;
        public static final int tv_order_detail_has_deductions_price = R.id.tv_order_detail_has_deductions_price;
        public static final int tv_order_detail_note_extra = R.id.tv_order_detail_note_extra;
        public static final int tv_order_detail_note_fudao_phone = R.id.tv_order_detail_note_fudao_phone;
        public static final int tv_order_detail_note_fudao_wechat = R.id.tv_order_detail_note_fudao_wechat;
        public static final int tv_order_detail_note_grade = R.id.tv_order_detail_note_grade;
        public static final int tv_order_detail_note_name = R.id.tv_order_detail_note_name;
        public static final int tv_order_detail_note_phone = R.id.tv_order_detail_note_phone;
        public static final int tv_order_detail_note_subject = R.id.tv_order_detail_note_subject;
        public static final int tv_order_detail_pay_price = R.id.tv_order_detail_pay_price;
        public static final int tv_order_detail_pay_price_title = R.id.tv_order_detail_pay_price_title;
        public static final int tv_order_detail_s_deduction_pay = R.id.tv_order_detail_s_deduction_pay;
        public static final int tv_order_detail_total_price = R.id.tv_order_detail_total_price;
        public static final int tv_order_detail_xt_zs = R.id.tv_order_detail_xt_zs;
        public static final int tv_pay_queren = R.id.tv_pay_queren;
        public static final int tv_pay_time = R.id.tv_pay_time;
        public static final int tv_pay_type = R.id.tv_pay_type;
        public static final int tv_payment_price = R.id.tv_payment_price;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_price_need_pay = R.id.tv_price_need_pay;
        public static final int tv_seehelp = R.id.tv_seehelp;
        public static final int tv_select_grade = R.id.tv_select_grade;
        public static final int tv_select_subject = R.id.tv_select_subject;
        public static final int tv_service_online = R.id.tv_service_online;
        public static final int tv_vip_paytype = R.id.tv_vip_paytype;
        public static final int tv_wait_pay = R.id.tv_wait_pay;
        public static final int tvc_order_detail_label = R.id.tvc_order_detail_label;
        public static final int view_line1 = R.id.view_line1;
        public static final int xuebiContainerRl = R.id.xuebiContainerRl;
        public static final int xuebiPriceTv = R.id.xuebiPriceTv;
        public static final int ybtn_cancel_order = R.id.ybtn_cancel_order;
        public static final int ybtn_to_pay = R.id.ybtn_to_pay;
    }
}
