/*
 * Carries an error for display: the throwable, a message, an optional request URL, a button link
 * and name, and an error code that each instance fills from UUIDGenerator when it is created.
 * getErrorStack and getErrorStackForHtml render the throwable's class name and message, its stack
 * frames and the frames of one level of cause, as plain text or as HTML. Both read source without
 * a null check, so it must be set first, through the two-argument constructor or setSource.
 */
package cn.telmero.phosphorframework.util;

import javax.servlet.ServletException;

import org.apache.commons.lang.StringEscapeUtils;

/**
 *<p>Title: ErrorObject</p>
 */

public class ErrorObject {
    private String errorMsg = null;

    private Throwable source = null;

    /**
     * Generated even by the no-argument constructor; setErrorCode replaces it.
     */
    private String errorCode = UUIDGenerator.getInstance().generate();

    private String requestURL = null;

    private String buttonLink = null;

    private String buttonName = null;

    public ErrorObject() {
    }

    public ErrorObject(Throwable source, String errorMsg) {
        this.source = source;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Throwable getSource() {
        return source;
    }

    public void setSource(Throwable source) {
        this.source = source;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public void setButtonLink(String buttonLink) {
        this.buttonLink = buttonLink;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getRequestURL() {
        return this.requestURL;
    }

    public void setRequestURL(String url) {
        this.requestURL = url;
    }

    /**
     * @return the error message with its stack trace and root cause
     */
    public String getErrorStack() {
        StringBuffer msg = new StringBuffer();

        msg.append(source.getClass().getName() + " " + source.getMessage());
        Throwable rootCause = null;
        // For a ServletException the cause comes from getRootCause, and its frames are written
        // before the source's own frames. For other throwables getCause is used, and its frames
        // follow the source's frames.
        if (source instanceof ServletException) {
            rootCause = ((ServletException) source).getRootCause();
            if (rootCause != null) {
                generateRootCause(rootCause, msg);
            }
            convertError(source, msg);
        } else {
            convertError(source, msg);
            if (source.getCause() != null) {
                // Only the direct cause is shown; the cause of a cause is not walked.
                generateRootCause(source.getCause(), msg);
            }
        }
        return msg.toString();
    }

    /**
     * @return the error message with its stack trace, formatted for html
     */
    public String getErrorStackForHtml() {
        StringBuffer msg = new StringBuffer();
        // Only the message is HTML-escaped; class names and frame text are appended as they are.
        msg.append(source.getClass().getName() + " " + StringEscapeUtils.escapeHtml(source.getMessage()));

        // Unlike getErrorStack, this puts the source's frames first in every case, with the cause
        // after them.
        convertErrorHtml(source, msg);

        if (source instanceof ServletException) {
            Throwable rootCause = ((ServletException) source).getRootCause();
            if (rootCause != null) {
                generateRootCauseHtml(rootCause, msg);
            }
        }
        else if (source.getCause() != null) {
            generateRootCauseHtml(source.getCause(), msg);
        }

        return msg.toString();
    }

    /**
     * Writes a label and then only the cause's frames; the cause's class name and message are left
     * out.
     */
    private void generateRootCause(Throwable error, StringBuffer msg) {
        msg.append(" \n\t");
        msg.append(" \n\t");
        msg.append("---Root Causing is ..");
        convertError(error, msg);
    }

    private void generateRootCauseHtml(Throwable error, StringBuffer msg) {
        msg.append("<br><br>---Root Causing is ..");
        convertErrorHtml(error, msg);
    }

    /**
     * Each frame adds a newline, "--", a tab, two spaces, then text such as
     * pkg.Foo.bar(Foo.java:42); an empty trace adds nothing.
     */
    private void convertError(Throwable throwable, StringBuffer msg) {
        StackTraceElement[] traces = throwable.getStackTrace();
        for (int i = 0; i < traces.length; i++) {
            msg.append("\n--\t  " + traces[i].getClassName() + "."
                    + traces[i].getMethodName() + "("
                    + traces[i].getFileName() + ":"
                    + traces[i].getLineNumber() + ")");
        }
    }

    private void convertErrorHtml(Throwable throwable, StringBuffer msg) {
        StackTraceElement[] traces = throwable.getStackTrace();
        for (int i = 0; i < traces.length; i++) {
            msg.append("<br>--&nbsp;  " + traces[i].getClassName() + "."
                    + traces[i].getMethodName() + "("
                    + traces[i].getFileName() + ":"
                    + traces[i].getLineNumber() + ")");
        }
    }

}
