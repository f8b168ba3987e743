/*
 * Describes one question-filter group: a type label, for which the three constants give possible
 * values, and a list of option strings. If no options were set, getOption fills in the five
 * display names of MasterEnum. MasterEnum maps a code or a name to a level and falls back to
 * MIDDLE when nothing matches.
 */
package com.allalix.app_tools.error.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuesFilterOption implements Serializable {

    private String type;
    public static final String EXAM_TYPE = "错题来源";
    public static final String MATER_DEGREE = "难度";
    public static final String TYPE = "题型";


    private List<String> option;

    /**
     * The default list is built once and stored, so later calls return that same mutable list, and
     * setOption(null) makes the next call rebuild it. The default is used whatever the type is.
     */
    public List<String> getOption() {
        MasterEnum[] valuers = QuesFilterOption.MasterEnum.values();
        if(option == null){
            option = new ArrayList<>();
            for (int index = 0 ; index < valuers.length ; index++){
                option.add(valuers[index].getName());
            }
        }
        return option;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Codes run from 1 to 5 in declaration order, so values() lists the levels by ascending code.
     */
    public static enum MasterEnum implements Serializable {
        EASINESS(1,"容易"),
        EASIER(2,"较易"),
        MIDDLE(3,"中等"),
        HARDER(4,"较难"),
        HARDEST(5,"困难");

        private int code;
        private String name;

        MasterEnum(int code, String name){
            this.code = code;
            this.name = name;
        }

        /**
         * Uses a linear scan, and any code outside 1 to 5, such as 0 or 6, returns MIDDLE rather
         * than null.
         */
        public static MasterEnum getMasterByCode(int code){
            MasterEnum[] values = values();
            for (int index = 0 ; index < values.length ; index ++){
                MasterEnum masterEnum = values[index];
                if(masterEnum.getCode() == code){
                    return masterEnum;
                }
            }
            return MIDDLE;
        }

        public static MasterEnum getMasterByName(String name){
            QuesFilterOption.MasterEnum[] values = values();
            for (int index = 0 ; index < values.length ; index ++){
                QuesFilterOption.MasterEnum masterEnum = values[index];
                // A null name is compared as an empty string, which no name equals, so null yields
                // MIDDLE.
                if(masterEnum.getName().equals(name == null ? "" : name)){
                    return masterEnum;
                }
            }
            return MIDDLE;
        }


        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * The setters change the single shared enum constant, so a new code or name affects every
         * later lookup and default option list in the process.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
