package serpro.atividaderural.gui.livrocaixa.razao;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;

/**
 * Classe para renderização do item de listas que permitem seleção de itens por checkbox.
 */
public class CheckListRenderer extends JCheckBox implements ListCellRenderer {

	/**
	 * (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
    @Override
    public Component getListCellRendererComponent(JList list, Object
        value,int index, boolean isSelected, boolean hasFocus) {
        setEnabled(list.isEnabled());
        setSelected(((CheckListItem)value).isSelected());
        setFont(list.getFont());
        if (hasFocus) {
        	// cor mais escura no item com foco
        	setBackground(new Color(230,230,230));
        } else {
        	setBackground(list.getBackground());
        }
        setText(value.toString());
        
                
        setBorder(BorderFactory.createMatteBorder(0,1,1,1,new Color(195,195,195)));
        // para exibir a borda definida requer setBorderPainted(true)
        setBorderPainted(true);
        
        setPreferredSize(new Dimension(getWidth(), 20));
        setIconTextGap(10);
        
        
        // obtém o nome da conta
        String nomeConta = this.getText();
        // muda a cor de acordo com o tipo da conta
        if(nomeConta.startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))) {
    		this.setForeground(new Color(50,170,50));
    	} else if(nomeConta.startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))) {
    		this.setForeground(Color.red);
    	} else if(nomeConta.startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1))) {					
    		this.setForeground(new Color(50,50,170));
    	} else if(nomeConta.startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))) {
    		this.setForeground(new Color(144, 23, 237));
    	} else {
    		this.setForeground(Color.black);
    	}

        
        
        return this;
    }
}
