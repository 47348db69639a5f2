package com.melnofen.shared.xml.central.courses;

/**
 * One course of the catalogue: its id, the department it belongs to (parent id), its number, name
 * and display name, and, when loaded, its detail by term.
 */
public class COCourse
{
    protected String _name;
    protected String _number;
    protected String _courseId;
    protected String _parentId;
    protected String _displayName;
    /**
     * Null when the response had no COCourseDetail element for this course.
     */
    protected COCourseDetail _courseDetail;

    /**
     * Overwrites every field. A null detail clears any earlier one.
     */
    public void setAll(String name, String number, String courseId, String parentId, String displayName, COCourseDetail courseDetail)
    {
        _name = name;
        _number = number;
        _courseId = courseId;
        _parentId = parentId;
        _displayName = displayName;
        _courseDetail = courseDetail;
    }

    public String getName()
    {
        return _name;
    }

    public String getNumber()
    {
        return _number;
    }

    public String getCourseId()
    {
        return _courseId;
    }

    public String getParentId()
    {
        return _parentId;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public COCourseDetail getCourseDetail()
    {
        return _courseDetail;
    }

    /**
     * The same course is the same id, so repeated visits in the history merge into one entry.
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof COCourse))
        {
            return false;
        }
        String otherId = ((COCourse) other)._courseId;
        // Two courses without an id count as equal.
        return (_courseId == null) ? otherId == null : _courseId.equals(otherId);
    }

    @Override
    public int hashCode()
    {
        // Kept in line with equals: the same id gives the same hash, and no id hashes to 0.
        return (_courseId == null) ? 0 : _courseId.hashCode();
    }
}
