/*
 * Holds one director entry as strings: family and member ids, a name, a post and an image URL,
 * plus a separate MemberName.
 */
package com.brivotra.clubapp.models;

public class DirectorsData {
    /**
     * Not set by the constructor, so it is null until setMemberName runs; it is kept apart from
     * Name, which the constructor does set.
     */
    private String MemberName;
    private String FamilyId, MemberId, Name, Post, ImageUrl;


    /**
     * The parameters run familyId, memberId, name, post, imageUrl; because all are strings, a
     * swapped pair still compiles.
     */
    public DirectorsData(String familyId, String memberId, String name, String post, String imageUrl) {
        FamilyId = familyId;
        MemberId = memberId;
        Name = name;
        Post = post;
        ImageUrl = imageUrl;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(String familyId) {
        FamilyId = familyId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
