package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;
import java.util.List;

public class WrongDetail implements Serializable {
    private String answer;
    private int classManfen;
    private int classNum;
    private float classScore;
    private String examId;
    private long examTime;
    private int examType;
    private int gradeManfen;
    private float gradeNum;
    private float gradeScore;
    private List<WrongDetail.KnowledgeDetail> knowledges;
    private String myAnswer;
    private List<String> myAnswerArr;
    private List<String> notePics;
    private String noteText;
    private List<String> pictures;
    private String questionId;
    private int questionType;
    private float realScore;
    private List<MarkInfo> remark;
    private List<MarkInfoNew> remark2;
    private float score;
    private String shortName;
    private int type;
    private List<List<String>> xbAnswers;
    // the list's filters (ErrorItemListAdapter, ErrorSearchActivity) and the recycle bin read
    // these; field names as the student database's columns (wrong_detail_table_v1)
    private String semesterName;
    private int master;

    public String getAnswer() {
        return answer;
    }

    public int getClassManfen() {
        return classManfen;
    }

    public int getClassNum() {
        return classNum;
    }

    public float getClassScore() {
        return classScore;
    }

    public String getExamId() {
        return examId;
    }

    public long getExamTime() {
        return examTime;
    }

    public int getExamType() {
        return examType;
    }

    public int getGradeManfen() {
        return gradeManfen;
    }

    public float getGradeNum() {
        return gradeNum;
    }

    public float getGradeScore() {
        return gradeScore;
    }

    public List<WrongDetail.KnowledgeDetail> getKnowledges() {
        return knowledges;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public List<String> getMyAnswerArr() {
        return myAnswerArr;
    }

    public List<String> getNotePics() {
        return notePics;
    }

    public String getNoteText() {
        return noteText;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public float getRealScore() {
        return realScore;
    }

    public List<MarkInfo> getRemark() {
        return remark;
    }

    public List<MarkInfoNew> getRemark2() {
        return remark2;
    }

    public float getScore() {
        return score;
    }

    public String getShortName() {
        return shortName;
    }

    public int getType() {
        return type;
    }

    public List<List<String>> getXbAnswers() {
        return xbAnswers;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public int getMaster() {
        return master;
    }

    public static class KnowledgeDetail implements Serializable {
        private String id;
        private String name;
        private List<WrongDetail.VideoData> videos;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<WrongDetail.VideoData> getVideos() {
            return videos;
        }
    }

    // the error detail's video rows hold it as a BaseVideo; BaseVideo holds the name
    public static class VideoData extends com.allalix.yxrequest.BaseVideo {
        private String from;
        private String id;
        private String sectionId;

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public String getSectionId() {
            return sectionId;
        }
    }
}
