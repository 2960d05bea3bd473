-- The store of ray-device "main parameters" that EdeviceRayParametersMapper writes and reads (@DS("clickhouse"), here the
-- same MariaDB). No entity names it, so db/schema.sql lacks it.
CREATE TABLE IF NOT EXISTS e_device_ray_parameters (
  id BIGINT NOT NULL,
  parameters TEXT,
  create_date DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
