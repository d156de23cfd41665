package cn.telmero.phosphorframework.service;

/**
* Exception class for when trying to add a user that already exists.
*/
public class UserExistsException extends Exception {
    /**
     * This is a checked exception, so callers must handle or declare the duplicate-user case.
     */
    public UserExistsException(final String message) {
        super(message);
    }
}
