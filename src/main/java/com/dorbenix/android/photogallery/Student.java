package com.dorbenix.android.photogallery;

/**
 * One favourite photo, as a row of the favorites table holds it: the photo's URL.
 */
public class Student {
    private String studentName;

    public Student() {
    }

    public Student(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
