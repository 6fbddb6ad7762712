/*
 * Gson model of the tenant config answer; only the list of occupation names is read, and dataObj
 * or job is null when the server leaves them out.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Tenant config (plat/config/getTenantConfig): {dataObj:{job:[...]}}. Gson fills job with an
 * ArrayList, so callers may append to it.
 */
public class ConfigBean extends BaseBean {
  private DataObjBean dataObj;

  public DataObjBean getDataObj() {
    return dataObj;
  }

  public static class DataObjBean {
    private List<String> job;

    public List<String> getJob() {
      return job;
    }
  }
}
