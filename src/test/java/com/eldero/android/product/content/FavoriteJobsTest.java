package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteAppActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the signed-in user's favourite articles and light apps. */
public class FavoriteJobsTest extends ContentJobs {

    @Test
    public void favouriteArticlesAreListedNewestFirstAndOpen() {
        login();
        listTypes();
        favourite("2", "n8", "夏季防暑降温慰问启动");
        favourite("2", "t1", "关于端午节放假的通知");
        Activity favourites = start(new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class));
        click(favourites, "夏季防暑降温慰问启动");
        assertOpens(next(favourites), ArticleActivity.class, "n8");
        ListView list = favourites.findViewById(R.id.infolist);
        assertEquals("t1", ((InfoBean) list.getItemAtPosition(1)).getInfoId());
    }

    @Test
    public void noFavouritesShowsTheEmptyPicture() {
        login();
        Activity favourites = start(new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class));
        waitFor(() -> text(favourites, "暂无收藏") != null);
    }

    @Test
    public void favouriteAppsOpenWithTheirStarAndUnstarringRemovesThem() {
        login();
        favourite("1", "app-law", "法律援助");
        Activity apps = start(intentOf(host -> FavoriteAppActivity.intentActivity(host, "demo-user")));
        click(apps, "法律援助");
        Intent open = next(apps);
        assertEquals(AppWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("URL").endsWith("files/page.html?app=law"));

        Activity app = start(open);
        View star = app.findViewById(R.id.top_collect_iv);
        assertTrue(star.isSelected());
        star.performClick();
        waitFor(() -> array("favorites").size() == 0 && !star.isSelected());
        waitFor(() -> served("inquireCollect") == 2);
        idle(200);
        assertNull(text(apps, "法律援助"));
        star.performClick();
        waitFor(() -> array("favorites").size() == 1 && star.isSelected());
    }

    private void favourite(String type, String id, String name) {
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", "demo-user");
        favourite.addProperty("type", type);
        favourite.addProperty("collectId", id);
        favourite.addProperty("infoName", name);
        data(root -> root.getAsJsonArray("favorites").add(favourite));
    }
}
