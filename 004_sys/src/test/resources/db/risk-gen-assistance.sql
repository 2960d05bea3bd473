-- 004_sys: the assistance table (辅助表) of the risk generators: one row per person and company, refreshed by
-- RiskGenSbInfoV4Mapper/RiskGenPBAssistanceMapper.initAssistance* and read by the staff lists of the health-check
-- v4 and dose v2 generators. Not an entity, so db/schema.sql lacks it (reported to the coordinator).
CREATE TABLE IF NOT EXISTS `r_risk_gen_assistance` (
  `sb_id` BIGINT NOT NULL,
  `cid` BIGINT NOT NULL,
  `name` TEXT,
  `ray_staff_time` DATETIME,
  `post_status` INT,
  `staff_type` INT,
  `is_valid` INT,
  `post_start_time` DATETIME,
  `post_departure_time` DATETIME,
  `hc_id` BIGINT,
  `hc_check_date` DATE,
  `hc_result_code` TEXT,
  `dose_id` BIGINT,
  `dose_check_date` DATE,
  `dose_end_date` DATE,
  `dose_is_big` TINYINT(1),
  `dose_big_report` TEXT,
  `update_date` DATETIME,
  PRIMARY KEY (`sb_id`, `cid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
