/*
 * Holds filter values for a staff-info range query; chained setters return the object, and the
 * on-post and third-party-unbound status fields default to PostStatusEnum values unless a caller
 * overrides them.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class CStaffInfoRangeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 小程序id
     */
    @Getter private Long cid;

    /**
     * 基本信息id
     */
    @Getter private Long staffBaseInfoId;

    /**
     * 区域id
     */
    @Getter private Long areaId;

    @Getter private Integer level;

    /**
     * 在职状态值
     */
    @Getter private Integer onPostStatus = PostStatusEnum.ON_POST.getValue();

    /**
     * 第三方未绑定状态值
     */
    @Getter private Integer tpNonStatus = PostStatusEnum.TP_NON_POST.getValue();

    /**
     * Boxed Boolean, so null stays distinct from false; Lombok names its getter
     * getIsOnlineSpecialTestUser.
     */
    @Getter
    private Boolean isOnlineSpecialTestUser;

}
