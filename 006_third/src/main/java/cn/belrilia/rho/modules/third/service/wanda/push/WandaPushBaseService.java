/*
 * Contract for one kind of row pushed to the Wanda store. An implementation names its app
 * credentials and the key field, pages out rows to add, update or delete, and records which rows
 * succeeded or failed. handData runs one OperationType through these steps.
 */
package cn.belrilia.rho.modules.third.service.wanda.push;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 万达仓数据推送：每种推送数据提供应用凭证、数据标识、分页数据和推送结果回写
 */
public interface WandaPushBaseService<T> {

    /**
     * 推送操作类型，值为万达仓OPT_TYPE
     */
    @Getter
    @AllArgsConstructor
    enum OperationType {
        ADD("1"),
        UPDATE("2"),
        DELETE("3"),
        ;

        private final String value;
    }

    String appKey();

    String appSecret();

    /**
     * 数据主键名称
     */
    String dataKey();

    PageInfo<T> getAddData(Integer pageNum, Integer pageSize, boolean count);

    PageInfo<T> getUpdateData(Integer pageNum, Integer pageSize, boolean count);

    PageInfo<T> getDeleteData(Integer pageNum, Integer pageSize, boolean count);

    /**
     * 推送成功后，更新成功记录状态
     */
    void setSuccessData(List<T> list);

    /**
     * 推送完成后，更新失败记录状态
     */
    void setFailDataById(Set<String> failIdSet);

    /**
     * 分页推送数据
     */
    void handData(OperationType optType);
}
