package cn.belrilia.rho.modules.company.bootstrap.security.service;

import cn.belrilia.rho.core.framework.utils.CommonsUtils;

public class PasswordMatcher {

    /**
     * 验证密码
     *
     * @param md5Password   md5密码
     * @param userPassword  数据库密码
     * @param userSalt 盐
     * @return  校验结果
     */
    public static boolean matchPassword(String md5Password, String userPassword, String userSalt){
        String encryptPassword = CommonsUtils.encryptPassword(md5Password, userSalt);
        // True only when the salted hash of the md5 input equals the stored password exactly.
        return encryptPassword.equals(userPassword);
    }
}
