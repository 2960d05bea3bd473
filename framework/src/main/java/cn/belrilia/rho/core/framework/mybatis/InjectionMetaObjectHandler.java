package cn.belrilia.rho.core.framework.mybatis;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.time.LocalDateTime;
import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;

/**
 * Fills the audit columns left null: createBy/createDate/isValid on insert, updateBy/updateDate on
 * insert and update, for LocalDateTime or Date columns. The user is the one of RhoUserInfoHolder, else the web login; without one the
 * user columns stay null.
 */
public class InjectionMetaObjectHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        Long userId = currentUserId();
        LocalDateTime now = LocalDateTime.now();
        this.strictInsertFill(metaObject, "createBy", Long.class, userId);
        this.strictInsertFill(metaObject, "createDate", LocalDateTime.class, now);
        this.strictInsertFill(metaObject, "createDate", Date.class, new Date());
        this.strictInsertFill(metaObject, "updateBy", Long.class, userId);
        this.strictInsertFill(metaObject, "updateDate", LocalDateTime.class, now);
        this.strictInsertFill(metaObject, "updateDate", Date.class, new Date());
        this.strictInsertFill(metaObject, "isValid", Integer.class, Constant.ACTIVE_YES);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        this.strictUpdateFill(metaObject, "updateBy", Long.class, currentUserId());
        this.strictUpdateFill(metaObject, "updateDate", LocalDateTime.class, LocalDateTime.now());
        this.strictUpdateFill(metaObject, "updateDate", Date.class, new Date());
    }

    private static Long currentUserId() {
        try {
            return ShiroCommonUtil.getJWTUserId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
