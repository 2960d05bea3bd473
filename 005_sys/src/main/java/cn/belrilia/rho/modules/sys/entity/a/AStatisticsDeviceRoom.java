/*
 * Maps one row of table a_statistics_device_room, which holds per-area device and room totals with
 * their due, checked and overdue counts. Lombok @Data generates the accessors; its equals and
 * hashCode leave out BaseEntity's fields.
 */
package cn.belrilia.rho.modules.sys.entity.a;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 设备房间统计实体类
 * 
 */
@TableName("a_statistics_device_room")
@Data
public class AStatisticsDeviceRoom extends BaseEntity{
	
	@TableId
	private Long id;	//主键
	
	private Long areaId;    //区域ID

	private String areaName;	//区域名称
	
	private Integer deviceTotalNum;	//设备总数
	
	private Integer deviceNeedCheckNum;	//设备应检数
	
	private Integer deviceActualCheckNum;	//设备实检数
	
	private Integer deviceCheckOverNum; 	//设备超期数
	
	private Integer roomTotalNum;	//房间总数
	
	private Integer roomNeedCheckNum; //房间应检数
	
	private Integer roomActualCheckNum ;	//房间实检数
	
	private Integer roomCheckOverNum; 	//房间超期数

}
