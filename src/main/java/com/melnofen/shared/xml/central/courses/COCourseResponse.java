/*
 * Wraps the parsed courses and returns them as a List.
 */
package com.melnofen.shared.xml.central.courses;

import java.util.List;

public class COCourseResponse
{
    private final List _courses;

    public COCourseResponse(List courses)
    {
        _courses = courses;
    }

    public List getCourses()
    {
        return _courses;
    }
}
