/*
 * Turns JSON array text from the server into model lists: tag names, comments with their replies,
 * and songs. The two static parsers build and return a new list. parseSongs appends to the list
 * given to the constructor and returns that same list. Each parser catches JSONException only
 * around its whole loop, so a bad element stops parsing and the result keeps only the items built
 * before it.
 */
package com.telsanix.utils;

import android.util.Log;

import com.telsanix.model.MusicBean;
import com.telsanix.model.PlaylistBean;
import com.telsanix.model.TextTriple;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongList {

    /**
     * Owned by the caller, and parseSongs appends to it without clearing it, so a second call adds
     * the same songs again.
     */
    private ArrayList songs;
    private String json;

    public SongList(String json, ArrayList songs) {
        this.json = json;
        this.songs = songs;
    }

    /**
     * Collects the "name" of each object. A missing or null name stops the loop and returns the
     * names read so far, and text that is not an array gives an empty list.
     */
    public static List parseNames(String json) {
        List list_tags = new ArrayList();
        try {
            JSONArray json_tags = new JSONArray(json);
            for (int i = 0; i < json_tags.length(); i++) {
                JSONObject json_tag = json_tags.getJSONObject(i);
                list_tags.add(json_tag.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list_tags;
    }

    /**
     * Each comment becomes a PlaylistBean (tname as its name, gid as its song id). "gid" is
     * required; the other keys default to empty strings.
     */
    public static List parseComments(String json) {
        List<PlaylistBean> comments = new ArrayList<PlaylistBean>();
        try {
            JSONArray json_comments = new JSONArray(json);
            for (int i = 0; i < json_comments.length(); i++) {
                JSONObject json_comment = json_comments.getJSONObject(i);
                PlaylistBean comment = new PlaylistBean();
                comment.setId(json_comment.optString("id"));
                comment.setSongId(json_comment.getString("gid"));
                comment.setContent(json_comment.optString("content"));
                comment.setDate(json_comment.optString("time"));
                comment.setName(json_comment.optString("tname"));
                comment.setTotal(json_comment.optString("total"));

                // The "huifu" array holds the replies. If there is none, the list stays empty.
                JSONArray json_replies = json_comment.optJSONArray("huifu");
                List<TextTriple> replies = new ArrayList<TextTriple>();

                if (json_replies != null && !json_replies.equals("")) {
                    for (int k = 0; k < json_replies.length(); k++) {
                        // getJSONObject throws for a reply that is not an object. Since the catch
                        // sits outside the outer loop, that drops this comment and every comment
                        // after it.
                        JSONObject json_reply = json_replies.getJSONObject(k);
                        TextTriple triple = new TextTriple();
                        triple.setContent(json_reply.optString("content"));
                       Log.i("", "yy-------content--->>" + json_reply.optString("content"));
                        triple.setName(json_reply.optString("tname"));
                       Log.i("", "yy--------tname-->>" + json_reply.optString("tname"));
                        triple.setUserId(json_reply.optString("userid"));
                       Log.i("", "yy--------userid-->>" + json_reply.optString("userid"));
                        replies.add(triple);
                    }
                }

                comment.setReplies(replies);
                comments.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return comments;
    }

    /**
     * Synchronized because it rewrites json and appends to songs. When json is null or empty,
     * songs is returned untouched.
     */
    public synchronized ArrayList parseSongs() {
        if (json == null || json.equals("")) {

        } else {
            MusicBean song = null;
            // Text starting with the U+FEFF byte-order mark would not parse as an array, so one
            // leading mark is removed. json keeps the stripped text for later calls.
            if (json != null && json.startsWith("\uFEFF")) {
                json = json.substring(1); // 忽略BOM编码
            }
            try {
                JSONArray json_songs = new JSONArray(
                        json);
                for (int i = 0; i < json_songs.length(); i++) {
                    // The cast throws ClassCastException, which is not a JSONException, when an
                    // element is not an object; that exception leaves this method.
                    JSONObject json_song = (JSONObject) json_songs.get(i);
                    // The get* keys (id, name, author, time, popularity, url, cai) are required,
                    // and a missing one ends parsing with the songs added so far. The optString
                    // keys (zan, jixing, img, html, downloads) fall back to empty strings.
                    int id = json_song.getInt("id");
                    song = new MusicBean(
                            id,
                            json_song.getString("name"),
                            json_song.getString("author"),
                            json_song.getString("time"),
                            json_song
                                    .getString("popularity"),
                            json_song.getString("url"),
							json_song.optString("zan"),
                            json_song.getString("cai"),
                            json_song.optString("jixing"),
                            json_song.optString("img"),
                            json_song.optString("html"), json_song.optString("downloads"));
                    songs.add(song);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return songs;
    }

}
