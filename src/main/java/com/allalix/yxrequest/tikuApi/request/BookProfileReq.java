/*
 * Nests a book profile inside a request that also inherits its region from BaseBookProfileReq. The
 * profile holds a grade and a list of books, and each book is a subject with a press_version.
 * Nothing in these classes sets any of these values: there are no setters or constructors, so they
 * stay null unless filled by reflection.
 */
package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;
import java.util.List;

/** The book profile; its region (the base part) is kept with it. */
public class BookProfileReq extends BaseBookProfileReq implements Serializable {
    /**
     * Null until populated; getBookProfile returns it without checking.
     */
    private BookProfileReq.BookProfile bookProfile;

    public BookProfileReq.BookProfile getBookProfile() {
        return bookProfile;
    }

    public static class BookProfile implements Serializable {
        private List<BookProfileBean.BooksBean> books;
        private String grade;

        public List<BookProfileBean.BooksBean> getBooks() {
            return books;
        }

        public String getGrade() {
            return grade;
        }
    }

    /**
     * Has no fields of its own and only serves as the enclosing scope for BooksBean, which
     * BookProfile.books uses.
     */
    public static class BookProfileBean implements Serializable {

        public static class BooksBean implements Serializable {
            private String press_version;
            private String subject;

            public String getPress_version() {
                return press_version;
            }

            public String getSubject() {
                return subject;
            }
        }
    }
}
