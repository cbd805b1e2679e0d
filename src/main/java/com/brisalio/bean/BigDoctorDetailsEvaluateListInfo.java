/*
 * parse reads the JSON with fastjson into a page object whose list holds one instance per review,
 * so the same class plays both roles. On the page the review fields stay null; on each item status
 * and the list stay null.
 */
package com.brisalio.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of doctor reviews, {"status":"1","data":[{nickname, answerdate, content}]}. The page
 * object holds status and the list; each list item holds one review.
 */
public class BigDoctorDetailsEvaluateListInfo {

    /**
     * Kept as text, as the JSON gives it, so compare it as a String.
     */
    private String status;
    private List<BigDoctorDetailsEvaluateListInfo> mEvaluateList;

    private String nickname;
    /**
     * Milliseconds as text.
     */
    private String answerdate;
    private String content;

    public BigDoctorDetailsEvaluateListInfo() {
    }

    public static BigDoctorDetailsEvaluateListInfo parse(String json) {
        JSONObject object = JSON.parseObject(json);
        BigDoctorDetailsEvaluateListInfo info = new BigDoctorDetailsEvaluateListInfo();
        info.setStatus(object.getString("status"));
        List<BigDoctorDetailsEvaluateListInfo> list = new ArrayList<>();
        // A missing "data" key gives null here; the guard turns that into an empty list.
        JSONArray array = object.getJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                BigDoctorDetailsEvaluateListInfo evaluate = new BigDoctorDetailsEvaluateListInfo();
                // getString yields null for a missing key, so any review field may be null.
                evaluate.setNickname(item.getString("nickname"));
                evaluate.setAnswerdate(item.getString("answerdate"));
                evaluate.setContent(item.getString("content"));
                list.add(evaluate);
            }
        }
        // parse always sets a list, possibly empty, so callers of parse never get a null list.
        info.setmEvaluateList(list);
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BigDoctorDetailsEvaluateListInfo> getmEvaluateList() {
        return mEvaluateList;
    }

    public void setmEvaluateList(List<BigDoctorDetailsEvaluateListInfo> mEvaluateList) {
        this.mEvaluateList = mEvaluateList;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAnswerdate() {
        return answerdate;
    }

    public void setAnswerdate(String answerdate) {
        this.answerdate = answerdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
