/*
 * Holds a catalogue of three kinds of goods, each kept in its own list. Memberships, StudyCoins
 * and PracticePackages.DescriptionsBean share one five-field shape: name, no, cost, original and
 * iapCost. They also share one parcel layout, two strings then three floats, written and read in
 * the same order. PracticePackages pairs an int subject with a list of DescriptionsBean and
 * parcels that list with writeList and readList. GoodList itself is only Serializable, so the
 * whole catalogue moves by Java serialization. Each element type also implements Parcelable, so it
 * can be parcelled on its own.
 */
package com.allalix.haofenshu.mine.entity_v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization walks every list element, so every nested type also implements Serializable.
 */
public class GoodList implements Serializable {

    public List<Memberships> getMemberships() {
        return memberships;
    }

    public void setMemberships(List<Memberships> memberships) {
        this.memberships = memberships;
    }

    public List<StudyCoins> getStudyCoins() {
        return studyCoins;
    }

    public void setStudyCoins(List<StudyCoins> studyCoins) {
        this.studyCoins = studyCoins;
    }

    public List<PracticePackages> getPracticePackages() {
        return practicePackages;
    }

    public void setPracticePackages(List<PracticePackages> practicePackages) {
        this.practicePackages = practicePackages;
    }

    /**
     * Nothing here creates the three lists. Each stays null until its setter runs, so code that
     * iterates one must check for null first.
     */
    private List<Memberships> memberships;

    /**
     * A static nested class, so the parcel reader can reach its static CREATOR.
     */
    public static class Memberships implements Parcelable,Serializable{

        private String name;
        private String no;
        private float cost;
        private float original;
        private float iapCost;

        /**
         * Reads in exactly the order writeToParcel writes: name, no, cost, original, iapCost. A
         * Parcel stores no field names, so swapping two reads would, for example, put original's
         * value into cost. It is protected and the class has no other constructor, so code outside
         * the package and subclasses gets a Memberships only through CREATOR or deserialization.
         */
        protected Memberships(Parcel in) {
            name = in.readString();
            no = in.readString();
            cost = in.readFloat();
            original = in.readFloat();
            iapCost = in.readFloat();
        }

        /**
         * Parcel reading finds this public static field by name. createFromParcel delegates to the
         * Parcel constructor, and newArray returns a null-filled array of the requested size.
         */
        public static final Creator<Memberships> CREATOR = new Creator<Memberships>() {
            @Override
            public Memberships createFromParcel(Parcel in) {
                return new Memberships(in);
            }

            @Override
            public Memberships[] newArray(int size) {
                return new Memberships[size];
            }
        };



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        public float getOriginal() {
            return original;
        }

        public void setOriginal(float original) {
            this.original = original;
        }

        public float getIapCost() {
            return iapCost;
        }

        public void setIapCost(float iapCost) {
            this.iapCost = iapCost;
        }

        /**
         * Returns 0 because these contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument i is ignored. writeString accepts null, so a null name or no reads
         * back as null.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(no);
            parcel.writeFloat(cost);
            parcel.writeFloat(original);
            parcel.writeFloat(iapCost);
        }
    }


    private List<StudyCoins> studyCoins;

    /**
     * Same fields and parcel layout as Memberships, plus a no-argument constructor.
     */
    public static class StudyCoins implements Parcelable,Serializable{

        private String name;
        private String no;
        private float cost;
        private float original;
        private float iapCost;


        public static final Creator<StudyCoins> CREATOR = new Creator<StudyCoins>() {
            @Override
            public StudyCoins createFromParcel(Parcel in) {
                return new StudyCoins(in);
            }

            @Override
            public StudyCoins[] newArray(int size) {
                return new StudyCoins[size];
            }
        };


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        public float getOriginal() {
            return original;
        }

        public void setOriginal(float original) {
            this.original = original;
        }

        public float getIapCost() {
            return iapCost;
        }

        public void setIapCost(float iapCost) {
            this.iapCost = iapCost;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same order as Memberships: two strings, then cost, original and iapCost.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(no);
            parcel.writeFloat(cost);
            parcel.writeFloat(original);
            parcel.writeFloat(iapCost);
        }

        /**
         * Must mirror writeToParcel field for field. A field added to one must be added to the
         * other at the same position, or every later value shifts.
         */
        protected StudyCoins(Parcel in) {
            name = in.readString();
            no = in.readString();
            cost = in.readFloat();
            original = in.readFloat();
            iapCost = in.readFloat();
        }

        /**
         * Lets code build an entry through the setters; until then the strings are null and the
         * floats 0.
         */
        public StudyCoins(){}
    }



    private List<PracticePackages> practicePackages;

    /**
     * Carries no price of its own. The prices sit in each DescriptionsBean of descriptions,
     * grouped under one int subject.
     */
    public static class PracticePackages implements Parcelable,Serializable{

        private int subject;
        private List<DescriptionsBean> descriptions;


        public static final Creator<PracticePackages> CREATOR = new Creator<PracticePackages>() {
            @Override
            public PracticePackages createFromParcel(Parcel in) {
                return new PracticePackages(in);
            }

            @Override
            public PracticePackages[] newArray(int size) {
                return new PracticePackages[size];
            }
        };



        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public List<DescriptionsBean> getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(List<DescriptionsBean> descriptions) {
            this.descriptions = descriptions;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(subject);
            parcel.writeList(descriptions);
        }

        /**
         * Must read subject before the list to match the write order.
         */
        protected PracticePackages(Parcel in) {
            subject = in.readInt();
            // readList appends into a list it is given and does not return one, so a fresh
            // ArrayList is made first. That makes descriptions non-null after any parcel read.
            descriptions = new ArrayList<>();
            // The loader from DescriptionsBean lets readList resolve each written class name and
            // rebuild the element through DescriptionsBean.CREATOR.
            in.readList(descriptions, DescriptionsBean.class.getClassLoader());
        }

        /**
         * Leaves subject 0 and descriptions null, so getDescriptions returns null for a package
         * built this way until setDescriptions runs.
         */
        public PracticePackages(){}

        /**
         * Static, so it needs no enclosing PracticePackages instance and is named
         * PracticePackages.DescriptionsBean. Its fields and parcel layout match Memberships, but
         * the two types share no base class, so a change to one has to be copied to the other by
         * hand.
         */
        public static class DescriptionsBean implements Parcelable,Serializable {

            private String name;
            private String no;
            private float cost;
            private float original;
            private float iapCost;

            public static final Creator<DescriptionsBean> CREATOR = new Creator<DescriptionsBean>() {
                @Override
                public DescriptionsBean createFromParcel(Parcel in) {
                    return new DescriptionsBean(in);
                }

                @Override
                public DescriptionsBean[] newArray(int size) {
                    return new DescriptionsBean[size];
                }
            };



            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public float getCost() {
                return cost;
            }

            public void setCost(float cost) {
                this.cost = cost;
            }

            public float getOriginal() {
                return original;
            }

            public void setOriginal(float original) {
                this.original = original;
            }

            public float getIapCost() {
                return iapCost;
            }

            public void setIapCost(float iapCost) {
                this.iapCost = iapCost;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(name);
                parcel.writeString(no);
                parcel.writeFloat(cost);
                parcel.writeFloat(original);
                parcel.writeFloat(iapCost);
            }

            /**
             * Reads in write order. It is protected, so code outside the package and subclasses
             * reaches it only through CREATOR.
             */
            protected DescriptionsBean(Parcel in) {
                name = in.readString();
                no = in.readString();
                cost = in.readFloat();
                original = in.readFloat();
                iapCost = in.readFloat();
            }

            public DescriptionsBean(){}
        }
    }
}
