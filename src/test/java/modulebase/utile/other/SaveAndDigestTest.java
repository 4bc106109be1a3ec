package modulebase.utile.other;

import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules logins rest on: the password digest and the settings kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveAndDigestTest extends AppTestBase {

    @Test
    public void passwordIsLowercaseMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utile.md5Password("123456"));
        // a digest starting with a small byte keeps its leading zero; Chinese is hashed as UTF-8
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Utile.md5Password("a"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5Utile.md5Password("中文"));
    }

    @Test
    public void settingsAndObjectsAreKept() {
        assertEquals("", DataSave.stringGet("never_saved"));
        DataSave.stringSave(DataSave.LOGIN_NAME, "13800000000");
        assertEquals("13800000000", DataSave.stringGet(DataSave.LOGIN_NAME));
        DataSave.removeObj(DataSave.LOGIN_NAME);
        assertEquals("", DataSave.stringGet(DataSave.LOGIN_NAME));

        assertNull(DataSave.objectGet("never_saved"));
        DataSave.objectSave(new ArrayList<>(Arrays.asList("王医生", "内科")), DataSave.APP_HOME_DATA);
        assertEquals(Arrays.asList("王医生", "内科"), DataSave.objectGet(DataSave.APP_HOME_DATA));
    }
}
