package cn.belrilia.rho.modules.sys.provider.staff;

/**
 * 员工信息统计生成
 */
public interface IStaffStatisticProvider {

    /**
     * 单个企业的人员统计
     *
     * @param cId (企业id)
     */
    void statisticsOne(Long cId);

}
