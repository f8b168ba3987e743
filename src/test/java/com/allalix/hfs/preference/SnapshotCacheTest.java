package com.allalix.hfs.preference;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.di.KodeinConfigKt;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * The user snapshot fetched after sign-in is stored in the user and student caches, where the
 * screens read the account and the linked student from.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapshotCacheTest {

    @Before
    public void setUp() {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
        // and the stored user (nickname, phone) is forgotten: later screens show their own fallbacks
        UserInfoSPCache.clear();
    }

    @Test
    public void savedSnapshotIsReadBackByTheScreensGetters() {
        UserSnapshot snapshot = JsonUtils.fromJson("{\"nickName\":\"Li\",\"phoneNumber\":\"13800000001\","
                + "\"username\":\"li01\",\"member\":true,"
                + "\"linkedStudent\":{\"studentId\":\"s-42\",\"studentName\":\"Li Lei\",\"schoolName\":\"No.1\","
                + "\"grade\":\"初二\",\"virtual\":1,\"xuehao\":[\"A1\",\"B2\"]}}", (Type) UserSnapshot.class);

        UserInfoSPCache.saveUserSnapshot(snapshot);

        assertEquals("Li", UserInfoSPCache.getNickname());
        assertEquals("13800000001", UserInfoSPCache.getPhoneNum());
        assertEquals("s-42", CommonSPCache.getStudentId());
        assertEquals("Li Lei", StudentInfoSPCache.getStudentName());
        assertEquals("No.1", StudentInfoSPCache.getSchoolName());
        assertEquals(Arrays.asList("A1", "B2"), StudentInfoSPCache.getXuehaoList());
        // no organ info: the organ flag is cleared
        assertFalse(StudentInfoSPCache.hasJigou());
        // isVirtual 1 marks a virtual student
        assertFalse(StudentInfoSPCache.isRealStudent());
    }

    @Test
    public void nullSnapshotKeepsWhatIsStored() {
        UserInfoSPCache.setAllow(true);
        UserInfoSPCache.saveUserSnapshot(null);
        assertTrue(UserInfoSPCache.isAllow());
    }
}
