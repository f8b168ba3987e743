package com.allalix.hfs.raise;

/**
 * The ids the raise views bind through ButterKnife annotations, as constants. With one module the
 * ids of R are already constants, so each entry repeats R.
 */
public final class R2 {

    private R2() {
    }

    public static final class id {
        private id() {
        }

        public static final int add_note_count_tv = R.id.add_note_count_tv;
        public static final int error_exercise_count_recycler_view = R.id.error_exercise_count_recycler_view;
        public static final int error_exercise_count_tv = R.id.error_exercise_count_tv;
        public static final int error_exercise_no_data_tv = R.id.error_exercise_no_data_tv;
        public static final int exercise_result_can_raise_tv = R.id.exercise_result_can_raise_tv;
        public static final int exercise_result_knowledge_count_tv = R.id.exercise_result_knowledge_count_tv;
        public static final int exercise_result_knowledge_point_container_ll = R.id.exercise_result_knowledge_point_container_ll;
        public static final int exercise_result_more_iv = R.id.exercise_result_more_iv;
        public static final int exercise_result_no_data_tv = R.id.exercise_result_no_data_tv;
        public static final int intelligent_exercise_count_recycler_view = R.id.intelligent_exercise_count_recycler_view;
        public static final int intelligent_exercise_difficulty_count_container_ll = R.id.intelligent_exercise_difficulty_count_container_ll;
        public static final int intelligent_exercise_no_data_tv = R.id.intelligent_exercise_no_data_tv;
        public static final int intelligent_exercise_total_count_tv = R.id.intelligent_exercise_total_count_tv;
        public static final int intelligent_indicator_ll = R.id.intelligent_indicator_ll;
        public static final int knowledge_detail_title_rl = R.id.knowledge_detail_title_rl;
        public static final int knowledge_point_after_rb = R.id.knowledge_point_after_rb;
        public static final int knowledge_point_before_rb = R.id.knowledge_point_before_rb;
        public static final int linechart = R.id.linechart;
        public static final int mark_ok_count_tv = R.id.mark_ok_count_tv;
    }
}
