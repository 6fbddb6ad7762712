/*
 * data is a list of InstitutionBean and may be null when the response leaves it out.
 */
package cn.brimetec.chat.app.bean;

import java.util.List;

/**
 * Institutions a login id and password belong to.
 */
public class LoginInstitutionBean extends BaseBean {
    private List<InstitutionBean> data;

    public List<InstitutionBean> getData() {
        return data;
    }
}
