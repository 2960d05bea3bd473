/*
 * Chart data for one location tag: its id, its name and the ordered points of its track, each
 * point a pair of coordinates with a status.
 */
package cn.belrilia.rho.modules.company.model.p.vo;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一个定位标签（防护用品）的滚动图数据
 */
@Data
public class ProtectEqCoordinateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 标签id
     */
    private Long id;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 坐标列表
     */
    private List<Coordinate> coordinateList;

    /**
     * 坐标点，status 1 为异常（未移动）
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Coordinate implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Kept as strings; no numeric parsing or range check happens here.
         */
        private String x;
        private String y;
        private Byte status;
    }
}
