package com.allalix.user.practiceplace;

import com.allalix.user.R;

/**
 * The cards of the practice place: smart practice, synchronous learning, homework master,
 * knowledge base and English PK, each with its name, description and icon.
 */
public enum FunctionEnum {
    ZNLX("智能练习", R.string.practice_place_des_znlx, R.drawable.practice_place_icon_znlx),
    TBX("同步学", R.string.practice_place_des_tbx, R.drawable.practice_place_icon_tbx),
    HOMEWORK("作业大师", R.string.practice_place_des_homework, R.drawable.practice_place_icon_homework),
    KNOWLEDGE("知识库", R.string.practice_place_des_knowledge, R.drawable.practice_place_icon_knowledge),
    ENGLISH_PK("英语PK", R.string.practice_place_des_english_pk, R.drawable.practice_place_icon_english_pk);

    private final String functionName;
    private final int desId;
    private final int iconResId;

    FunctionEnum(String functionName, int desId, int iconResId) {
        this.functionName = functionName;
        this.desId = desId;
        this.iconResId = iconResId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public int getDesId() {
        return desId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
