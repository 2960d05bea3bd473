-- 006_third: the Wanda warehouse tables (万达仓, landed in the database rho beside fsws_dose_monitor /
-- fsws_dose_monitor_data / fsws_error_data_return_log of db/schema.sql) that the Wanda sync jobs read, and the
-- columns the sync statements need on rho's own tables. None of them is an entity, so db/schema.sql lacks them
-- (reported to the coordinator). Each source row: `id` the Wanda record id (stable over its versions), load_time
-- when Wanda loaded it, plus the state the sync keeps on it (latest_flag / is_newest, sync_flag, ...).

-- 职卫云医院基础信息 (WandaCompanySyncTask-syncHospitalInfo; 004_sys reads the same table)
CREATE TABLE IF NOT EXISTS `fsws_hospital_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `zwy_hospital_id` VARCHAR(64),
  `rho_hospital_id` VARCHAR(64),
  `name` TEXT,
  `credit_code` VARCHAR(64),
  `business_status` TEXT,
  `work_area_id` TEXT,
  `work_address` TEXT,
  `register_address` TEXT,
  `data_creator` TEXT,
  `data_source` TEXT,
  `opt_type` TEXT,
  `old_source_id` TEXT,
  `opt_reason` TEXT,
  `load_time` DATETIME,
  `is_newest` INT,
  `data_deal_type` INT,
  `error_des` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 医疗机构执业许可证核实记录 (WandaCompanySyncTask-other)
CREATE TABLE IF NOT EXISTS `fsws_cert_change_log` (
  `id` VARCHAR(64) NOT NULL,
  `medical_nucode` VARCHAR(64),
  `credit_code` VARCHAR(64),
  `company_name` TEXT,
  `verification_date` DATETIME,
  `type` TEXT,
  `cert_no` TEXT,
  `supervisory_org_id` BIGINT,
  `supervisory_org_name` TEXT,
  `load_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 设备检测 / 设备检测明细 / 场所检测 / 场所检测明细 (WandaDeviceSyncTask_*, WandaPlaceSyncTask_*)
CREATE TABLE IF NOT EXISTS `fsws_device_check` (
  `uniqueid` VARCHAR(128) NOT NULL,
  `id` VARCHAR(64),
  `org_name` TEXT, `org_code` TEXT, `zwy_hospital_id` VARCHAR(64), `rho_hospital_id` VARCHAR(64),
  `hospital_name` TEXT, `hospital_credit_code` TEXT, `check_type` TEXT, `check_time` TEXT, `report_no` TEXT,
  `report_url` TEXT, `check_num` TEXT, `fail_num` TEXT, `cva_proj_report_time` TEXT, `is_infulence_report` TEXT,
  `deal_type` TEXT, `opt_type` TEXT, `old_source_id` TEXT, `opt_reason` TEXT,
  `load_time` DATETIME,
  `latest_flag` TINYINT(1),
  `sync_flag` TINYINT(1),
  PRIMARY KEY (`uniqueid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `fsws_device_check_data` (
  `uniqueid` VARCHAR(128) NOT NULL,
  `id` VARCHAR(64),
  `check_id` VARCHAR(64), `hospital_name` TEXT, `hospital_credit_code` TEXT, `zwy_hospital_id` VARCHAR(64),
  `rho_hospital_id` VARCHAR(64), `zwy_device_id` VARCHAR(64), `rho_device_id` VARCHAR(64), `device_name` TEXT,
  `device_model` TEXT, `device_no` TEXT, `if_sealed_source` TEXT, `sealed_source_id` TEXT, `device_move_type` TEXT,
  `bedside_type` TEXT, `vehicle_type` TEXT, `zwy_engine_room_ids` TEXT, `result` TEXT, `check_report_name` TEXT,
  `check_report_no` TEXT, `check_report_url` TEXT, `is_infulence_report` TEXT, `deal_type` TEXT, `opt_type` TEXT,
  `old_source_id` TEXT, `opt_reason` TEXT,
  `load_time` DATETIME,
  `latest_flag` TINYINT(1),
  `sync_flag` TINYINT(1),
  PRIMARY KEY (`uniqueid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `fsws_place_check` (
  `uniqueid` VARCHAR(128) NOT NULL,
  `id` VARCHAR(64),
  `org_name` TEXT, `org_code` TEXT, `zwy_hospital_id` VARCHAR(64), `rho_hospital_id` VARCHAR(64),
  `hospital_name` TEXT, `hospital_credit_code` TEXT, `check_type` TEXT, `check_time` TEXT, `report_no` TEXT,
  `report_name` TEXT, `report_url` TEXT, `check_num` TEXT, `fail_num` TEXT, `is_infulence_report` TEXT,
  `deal_type` TEXT, `opt_type` TEXT, `old_source_id` TEXT, `opt_reason` TEXT,
  `load_time` DATETIME,
  `latest_flag` TINYINT(1),
  `sync_flag` TINYINT(1),
  PRIMARY KEY (`uniqueid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `fsws_place_check_data` (
  `uniqueid` VARCHAR(128) NOT NULL,
  `id` VARCHAR(64),
  `check_id` VARCHAR(64), `zwy_hospital_id` VARCHAR(64), `rho_hospital_id` VARCHAR(64), `hospital_name` TEXT,
  `hospital_credit_code` TEXT, `rho_engine_room_id` VARCHAR(64), `zwy_engine_room_id` VARCHAR(64), `engine_room` TEXT,
  `engine_room_code` TEXT, `if_no_sealed_source` TEXT, `no_sealed_source_id` TEXT, `result` TEXT,
  `check_report_name` TEXT, `check_report_no` TEXT, `check_report_url` TEXT, `is_infulence_report` TEXT,
  `deal_type` TEXT, `opt_type` TEXT, `old_source_id` TEXT, `opt_reason` TEXT,
  `load_time` DATETIME,
  `latest_flag` TINYINT(1),
  `sync_flag` TINYINT(1),
  PRIMARY KEY (`uniqueid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 职业健康检查个案卡与其危害因素、接触史、诊断 (WandaHCCardSyncTask-*)
CREATE TABLE IF NOT EXISTS `fsws_health_card` (
  `id` VARCHAR(64) NOT NULL,
  `name` TEXT, `idcard_type` TEXT, `idcard_code` TEXT, `sex_code` TEXT, `birthday` TEXT, `job_code` TEXT,
  `radiation_type` TEXT, `org_name` TEXT, `check_type` TEXT, `body_check_type` TEXT, `previous_card_id` TEXT,
  `other_job_name` TEXT, `seniority_year` TEXT, `seniority_month` TEXT, `conclusion` TEXT, `suggest` TEXT,
  `check_time` TEXT, `write_date` TEXT, `write_no` TEXT, `credit_code_employer` VARCHAR(64),
  `employer_name_employer` TEXT, `adapt_evaluate` TEXT, `check_report_type` INT, `is_valid` INT DEFAULT 1,
  `load_time` DATETIME,
  `rho_company_id` BIGINT,
  `is_converted_rho` INT DEFAULT 0,
  `is_repeated_rho` INT DEFAULT 0,
  `rho_data_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `fsws_hc_factors` (
  `id` VARCHAR(64) NOT NULL,
  `card_id` VARCHAR(64),
  `factor_code` VARCHAR(32),
  `factor_name` TEXT,
  -- 1: a radiation factor (放射性危害因素)
  `is_ray` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `fsws_hc_contact_factors` (
  `id` VARCHAR(64) NOT NULL,
  `card_id` VARCHAR(64),
  `factor_code` VARCHAR(32),
  `factor_name` TEXT,
  `contact_year` TEXT,
  `contact_month` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `fsws_hc_diags` (
  `id` VARCHAR(64) NOT NULL,
  `card_id` VARCHAR(64),
  `factor_code` VARCHAR(32),
  -- 主检结论编码 1 正常 2 复查 3 职业禁忌证 4 疑似职业病
  `conclusion_code` VARCHAR(8),
  `diag_desc` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- rho's own copy of a health card's contact history (CHealthCheckDataMapper.syncCFactors)
CREATE TABLE IF NOT EXISTS `c_health_check_contact_factors` (
  `id` VARCHAR(64) NOT NULL,
  `zwy_id` VARCHAR(64),
  `factor_code` VARCHAR(32),
  `factor_name` TEXT,
  `contact_year` TEXT,
  `contact_month` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 职卫云设备 / 场所 (wandaSync_zwyDeviceTask, wandaSync_zwyPlaceTask)
CREATE TABLE IF NOT EXISTS `fsws_zwy_device_info` (
  `zwy_device_id` VARCHAR(64) NOT NULL,
  `rho_device_id` VARCHAR(64), `zwy_hospital_id` VARCHAR(64), `rho_hospital_id` VARCHAR(64), `name` TEXT,
  `factory_no` TEXT, `factory` TEXT, `status` TEXT, `type` TEXT, `mobility_type` TEXT, `is_bedside` TEXT,
  `check_type` TEXT, `parameters` TEXT, `diagnosis_type` TEXT, `model` TEXT, `use_to` TEXT, `daily_data1` TEXT,
  `daily_data2` TEXT, `factory_activity_data1` TEXT, `factory_activity_data2` TEXT, `measurement_date` TEXT,
  `production_date` TEXT, `nuclide_unique_code` TEXT, `data_source` TEXT, `opt_type` TEXT, `old_source_id` TEXT,
  `opt_reason` TEXT,
  `load_time` DATETIME,
  PRIMARY KEY (`zwy_device_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS `fsws_zwy_place_info` (
  `zwy_engine_room_id` VARCHAR(64) NOT NULL,
  `rho_engine_room_id` VARCHAR(64), `zwy_hospital_id` VARCHAR(64), `rho_hospital_id` VARCHAR(64),
  `zwy_device_id` VARCHAR(64), `rho_device_id` VARCHAR(64), `name` TEXT, `room_code` TEXT, `is_onboard` TEXT,
  `levels` TEXT, `data_source` TEXT, `opt_type` TEXT, `old_source_id` TEXT, `opt_reason` TEXT,
  `load_time` DATETIME,
  PRIMARY KEY (`zwy_engine_room_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the Wanda record a synced check row came from (the *CheckMapper.addOrUpdateListData statements update by it)
ALTER TABLE `d_device_check` ADD COLUMN IF NOT EXISTS `source_id` VARCHAR(64);
ALTER TABLE `d_device_check_data` ADD COLUMN IF NOT EXISTS `source_id` VARCHAR(64);
ALTER TABLE `d_location_check` ADD COLUMN IF NOT EXISTS `source_id` VARCHAR(64);
ALTER TABLE `d_location_check_data` ADD COLUMN IF NOT EXISTS `source_id` VARCHAR(64);
