package com.jaltavo.loadh5;

import static org.junit.Assert.assertEquals;

import com.jaltavo.loadh5.util.AppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import example.api.DictionaryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private DictionaryServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private String openWithApiHolding(String key, String value) throws Exception {
        server = new DictionaryServer(Collections.singletonMap(key, value), AppInfo.Version.apiVersion);
        AppInfo.Version.baseUrl = server.baseUrl();
        return Launch.screen(Launch.launch());
    }

    @Test
    public void loadsThePageThatTheApiNames() throws Exception {
        assertEquals("WebView loaded: https://h5.example/garbage", openWithApiHolding("GarbageAppUrl", "https://h5.example/garbage"));
    }

    @Test
    public void showsTheApiErrorWhenTheKeyIsMissing() throws Exception {
        assertEquals("Toast: 没有找到 GarbageAppUrl", openWithApiHolding("OtherKey", "https://h5.example/other"));
    }

    @Test
    public void showsServerErrorWhenNoServerAnswers() throws Exception {
        server = new DictionaryServer(Collections.<String, String>emptyMap(), AppInfo.Version.apiVersion);
        AppInfo.Version.baseUrl = server.baseUrl();
        server.stop();
        assertEquals("Toast: 服务器错误", Launch.screen(Launch.launch()));
    }
}
