package com.velmerix.preferences;

import java.util.Set;

/**
 * 配置文件操作接口
 */
public interface PreferenceStore {

    /**
     * 加载配置信息
     */
    public void loadConfig();

    /**
     * 是否已经成功加载配置信息
     */
    public Boolean isLoadConfig();

    /**
     * 设置String 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setString(String key, String value);

    /**
     * 设置Set<String> 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setStringSet(String key, Set<String> value);

    /**
     * 设置Integer 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setInt(String key, int value);

    /**
     * 设置Boolean 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setBoolean(String key, Boolean value);

    /**
     * 设置byte[] 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setByte(String key, byte[] value);

    /**
     * 设置Short 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setShort(String key, short value);

    /**
     * 设置Long 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setLong(String key, long value);

    /**
     * 设置Float 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setFloat(String key, float value);

    /**
     * 设置Double 类型数据到配置文件中
     *
     * @param key
     *                 key
     * @param value
     *                 value
     */
    public void setDouble(String key, double value);

    /**
     * 设置String 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setString(int resID, String value);

    /**
     * 设置Integer 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setInt(int resID, int value);

    /**
     * 设置Boolean 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setBoolean(int resID, Boolean value);

    /**
     * 设置byte[] 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setByte(int resID, byte[] value);

    /**
     * 设置Short 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setShort(int resID, short value);

    /**
     * 设置Long 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setLong(int resID, long value);

    /**
     * 设置Float 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setFloat(int resID, float value);

    /**
     * 设置Double 类型数据到配置文件中
     *
     * @param resID
     *                  key对应的资源ID
     * @param value
     *                  value
     */
    public void setDouble(int resID, double value);

    /**
     * 获取String 类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public String getString(String key, String defaultValue);

    /**
     * 获取Set<String> 类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue);

    /**
     * 获取Integer 类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public int getInt(String key, int defaultValue);

    /**
     * 获取Boolean 类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     */
    public boolean getBoolean(String key, Boolean defaultValue);

    /**
     * 获取byte[]类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public byte[] getByte(String key, byte[] defaultValue);

    /**
     * 获取Short类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public short getShort(String key, Short defaultValue);

    /**
     * 获取Long 类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public long getLong(String key, Long defaultValue);

    /**
     * 获取Float 类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public float getFloat(String key, Float defaultValue);

    /**
     * 获取Double 类型数据从配置文件中
     *
     * @param key
     *                   key
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public double getDouble(String key, Double defaultValue);

    /**
     * 获取String 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public String getString(int resID, String defaultValue);

    /**
     * 获取Integer 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public int getInt(int resID, int defaultValue);

    /**
     * 获取Boolean 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public boolean getBoolean(int resID, Boolean defaultValue);

    /**
     * 获取byte[] 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public byte[] getByte(int resID, byte[] defaultValue);

    /**
     * 获取Short 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public short getShort(int resID, Short defaultValue);

    /**
     * 获取Long 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public long getLong(int resID, Long defaultValue);

    /**
     * 获取Float 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public float getFloat(int resID, Float defaultValue);

    /**
     * 获取Double 类型数据从配置文件中
     *
     * @param resID
     *                   id
     * @param defaultValue
     *                   key对应的primary不存在时的默认值
     * @return value该key对应的value，如果不存在，则返回默认值
     */
    public double getDouble(int resID, Double defaultValue);

    /**
     * 移除配置文件中的数据
     *
     * @param key
     *                  要删除的key
     */
    public void remove(String key);

    /**
     * 移除配置文件中的数据
     *
     * @param keys
     *                  要删除的keys
     */
    public void remove(String... keys);

    /**
     * 清除配置文件所有数据
     */
    public void clear();
}
