package cn.telmero.phosphorframework.util;

/**
 * 存储过程返回代码
 *
 */
public class StoredProcedureErr {
    /**
     * 构造函数
     *
     */
    private StoredProcedureErr() {
    }

    private String ercd;
    private String erms;

    private static StoredProcedureErr storedProcedureErr = null;

    /**
     * @return Returns the ercd.
     */
    public String getErcd() {
        return ercd;
    }

    /**
     * @param ercd The ercd to set.
     */
    public void setErcd(String ercd) {
        this.ercd = ercd;
    }

    /**
     * @return Returns the erms.
     */
    public String getErms() {
        return erms;
    }

    /**
     * @param erms The erms to set.
     */
    public void setErms(String erms) {
        this.erms = erms;
    }

    /**
     * Creates one shared instance on first use. It is synchronized so that concurrent first calls
     * cannot build two. All callers share the same ercd and erms values.
     */
    synchronized public static StoredProcedureErr getInstance() {
        if (storedProcedureErr == null)
            storedProcedureErr = new StoredProcedureErr();
        return storedProcedureErr;
    }
}
