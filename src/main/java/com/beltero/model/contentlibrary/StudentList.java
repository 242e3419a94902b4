package com.beltero.model.contentlibrary;

/**
 * A student of a content library's class. Only the type is named (AssignmentStudentListActivity's
 * mStudentList); nothing fills it.
 */
public class StudentList {
}
