/*
 * Holds the order id, coordinates and address sent to UpdateOrderCoordinate, which Gson serialises
 * field by field, and answers key-based lookups through getData on top of BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.UpdateOrderCoordinate;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class UpdateOrderCoordinateInput extends BaseModelDto {

        /**
         * The address starts as an empty string while the id and both coordinates start as null,
         * so the numbers stay unset until a setter is called.
         */
        public UpdateOrderCoordinateInput()
        {
                this.orderId = null;
                this.shipLongitude = null;
                this.shipLatitude = null;
                this.shipAddress = "";
        }

        private Integer orderId;
        public Integer getOrderId()
        {
            return orderId;
        }

        public void setOrderId(Integer value)
        {
            orderId = value;
        }

        /**
         * Boxed Double lets a coordinate be left unset as null instead of defaulting to 0.
         */
        private Double shipLongitude;
        public Double getShipLongitude()
        {
            return shipLongitude;
        }

        public void setShipLongitude(Double value)
        {
            shipLongitude = value;
        }

        private Double shipLatitude;
        public Double getShipLatitude()
        {
            return shipLatitude;
        }

        public void setShipLatitude(Double value)
        {
            shipLatitude = value;
        }

        private String shipAddress;
        public String getShipAddress()
        {
            return shipAddress;
        }

        public void setShipAddress(String value)
        {
            shipAddress = value;
        }


    @Override
    public String getData(String key){
            // Keys are matched by substring in this order, so a key such as "order.orderId" hits
            // the first test; the full key is still passed to safeGetDtoData.
            if(key.contains("orderId")){
                return safeGetDtoData(orderId, key);
            }
            if(key.contains("shipLongitude")){
                return safeGetDtoData(shipLongitude , key);
            }
            if(key.contains("shipLatitude")){
                return safeGetDtoData(shipLatitude , key);
            }
            if(key.contains("shipAddress")){
                return safeGetDtoData(shipAddress , key);
            }

        // Keys containing none of the four field names fall back to BaseModelDto.
        return super.getData(key);
    }
}
