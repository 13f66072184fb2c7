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

/**
 * Parses server JSON into song, name and comment lists. parseSongs appends to the list passed to
 * the constructor and returns that same list.
 */
public class SongList {

    private ArrayList songs;
    private String json;

    public SongList(String json, ArrayList songs) {
        this.json = json;
        this.songs = songs;
    }

    /**
     * Each element must be an object with a string "name". On a parse error, parsing stops and the
     * names collected so far are returned.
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
     * Keys go into PlaylistBean setters whose names differ from the keys, so readers of these
     * beans must follow this mapping. "gid" is required; the other keys default to empty strings.
     */
    public static List parseComments(String json) {
        List<PlaylistBean> list_tags = new ArrayList<PlaylistBean>();
        try {
            JSONArray json_tags = new JSONArray(json);
            for (int i = 0; i < json_tags.length(); i++) {
                JSONObject json_tag = json_tags.getJSONObject(i);
                PlaylistBean pb = new PlaylistBean();
                pb.setId(json_tag.optString("id"));
                pb.setPath(json_tag.getString("gid"));
                pb.setAuthor(json_tag.optString("content"));
                pb.setCover(json_tag.optString("time"));
                pb.setName(json_tag.optString("tname"));
                pb.setTime(json_tag.optString("total"));

                // Replies map userid to first, tname to second and content to third. If there is
                // no "huifu" array, the list stays empty.
                JSONArray json_tagsAarry = json_tag.optJSONArray("huifu");
                List<TextTriple> tris = new ArrayList<TextTriple>();

                if (json_tagsAarry != null && !json_tagsAarry.equals("")) {
                    for (int k = 0; k < json_tagsAarry.length(); k++) {
                        JSONObject jsob = json_tagsAarry.getJSONObject(k);
                        TextTriple triple = new TextTriple();
                        triple.setThird(jsob.optString("content"));
                       Log.i("", "yy-------content--->>" + jsob.optString("content"));
                        triple.setSecond(jsob.optString("tname"));
                       Log.i("", "yy--------tname-->>" + jsob.optString("tname"));
                        triple.setFirst(jsob.optString("userid"));
                       Log.i("", "yy--------userid-->>" + jsob.optString("userid"));
                        tris.add(triple);
                    }
                }

                pb.setSongs(tris);
                list_tags.add(pb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list_tags;
    }

    /**
     * Synchronized because the BOM is stripped from json in place. Null or empty json returns the
     * list unchanged.
     */
    public synchronized ArrayList parseSongs() {
        if (json == null || json.equals("")) {

        } else {
            MusicBean s = null;
            // The byte-order mark is removed so parsing begins at the array bracket.
            if (json != null && json.startsWith("\uFEFF")) {
                json = json.substring(1); // 忽略BOM编码
            }
            try {
                JSONArray json_songs = new JSONArray(
                        json);
                for (int i = 0; i < json_songs.length(); i++) {
                    // id, name, author, time, popularity, url and cai are required. A missing one
                    // ends parsing, and songs already added stay in the list.
                    JSONObject json_song = (JSONObject) json_songs.get(i);
                    int id = json_song.getInt("id");
                    s = new MusicBean(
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
                    songs.add(s);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return songs;
    }

}
