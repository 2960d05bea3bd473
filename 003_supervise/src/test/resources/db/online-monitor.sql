-- 003_supervise: the online monitors and their readings that MOnlineMonitorDeviceMapper reads (not yet in db/schema.sql:
-- MOnlineMonitorDevice carries no field but its id, and no entity holds the readings)
ALTER TABLE m_online_monitor_device
    ADD COLUMN IF NOT EXISTS `cid` BIGINT,
    ADD COLUMN IF NOT EXISTS `name` TEXT,
    ADD COLUMN IF NOT EXISTS `type` TEXT,
    ADD COLUMN IF NOT EXISTS `status` INT,
    ADD COLUMN IF NOT EXISTS `position` TEXT,
    ADD COLUMN IF NOT EXISTS `factor_id` BIGINT,
    ADD COLUMN IF NOT EXISTS `factor_name` TEXT,
    ADD COLUMN IF NOT EXISTS `data_type` TEXT,
    ADD COLUMN IF NOT EXISTS `device_access_time` DATETIME,
    ADD COLUMN IF NOT EXISTS `device_update_time` DATETIME;
CREATE TABLE IF NOT EXISTS `m_online_monitor_device_data` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `device_id` BIGINT,
  `factor_id` BIGINT,
  `data_type` INT,
  `v_data` TEXT,
  `monitor_date` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
