package com.teldevik.appbuilder.onlineorders.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "city".
 */
public class City {

    private Long cityId;
    private String cityName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Area> areaList;

    public City() {
    }

    public City(Long cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Area> getAreaList() {
        if (areaList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AreaDao targetDao = daoSession.getAreaDao();
            List<Area> areaListNew = targetDao._queryCity_AreaList(cityId);
            synchronized (this) {
                if(areaList == null) {
                    areaList = areaListNew;
                }
            }
        }
        return areaList;
    }

}
